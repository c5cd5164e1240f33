/*
 * Robolectric tests for the theme and GIF screens. grid() runs the splash until home opens, adds
 * extra theme rows to the imported catalogue, and opens a grid through the options menu. Tapping a
 * tile swaps in a pager or player fragment. Download clicks are checked through the shadow
 * DownloadManager: downloaded() ends each request by hand and broadcasts completion. Share clicks
 * are read back from the chooser intent.
 */
package com.beltanor.independencephotoframe.jammu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.TestSupport;
import com.beltanor.independencephotoframe.jammu.Kingston.Ajax;
import com.beltanor.independencephotoframe.jammu.Kingston.Langley;
import com.beltanor.independencephotoframe.jammu.Saanich.Milton;
import com.beltanor.independencephotoframe.jammu.Saanich.Terrebonne;
import com.beltanor.independencephotoframe.kite.Edmonton;
import com.beltanor.independencephotoframe.kite.Winnipeg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Download destinations are checked to be files under dir.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private Edmonton home;
    private final File dir = new File(Environment.getExternalStorageDirectory(), "CIDPFrame/Independance");

    /** The launcher's splash imports the catalogue and opens home; the menu item then opens the grid. */
    private RecyclerView grid(int menu, String... extraThemes) throws Exception {
        TestSupport.contentServer();
        // The splash imports the catalogue from the content server set up just above. The test
        // polls until it starts Edmonton.
        Activity splash = Robolectric.buildActivity(Winnipeg.class, TestSupport.launcherIntent()).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(Edmonton.class.getName()));
        home = Robolectric.buildActivity(Edmonton.class, next[0]).setup().visible().get();
        SQLiteDatabase db = home.openOrCreateDatabase("Shayari.db", 0, null);
        // Extra rows go into "Independance" after the import, so the grid lists them too.
        for (String image : extraThemes) db.execSQL("INSERT INTO ThemeMaster VALUES (?,?)", new Object[]{"Independance", image});
        db.close();
        RoboMenu options = new RoboMenu(home);
        home.onCreateOptionsMenu(options);
        // RoboMenu lets the test inflate and select the options menu without a toolbar.
        home.onOptionsItemSelected(options.findItem(menu));
        RecyclerView rv = shown().getView().findViewById(R.id.recycler_view);
        // The grid is expected to hold two catalogue tiles plus one per extra row; "missing.png"
        // makes three.
        int n = 2 + extraThemes.length;
        TestSupport.waitUntil(() -> rv.getChildCount() == n);
        return rv;
    }

    private android.support.v4.app.Fragment shown() {
        // Commits pending fragment transactions so MainContainer holds the fragment just
        // requested.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    private static boolean loaded(View v) {
        return ((ImageView) v.findViewById(R.id.ThemePreviewImage)).getDrawable() != null;
    }

    private View tap(RecyclerView rv, int position) throws Exception {
        // Waits for the first two previews to load. findViewByPosition returns null for a position
        // not laid out, and then this throws.
        TestSupport.waitUntil(() -> loaded(rv.getChildAt(0)) && loaded(rv.getChildAt(1)));
        rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.ThemePreviewImage).performClick();
        return shown().getView();
    }

    /** Checks the last download request (URL, destination, dialog), then ends it with the status and tells the app. */
    private void downloaded(String url, int status) throws Exception {
        ShadowDownloadManager dm = shadowOf(home.getSystemService(DownloadManager.class));
        // Only the most recent request is checked. The expected URL is the server's base URL
        // followed by the relative path.
        DownloadManager.Request r = dm.getRequest(dm.getRequestCount() - 1);
        assertEquals(TestSupport.contentServer().baseUrl() + url, shadowOf(r).getUri().toString());
        File file = new File(shadowOf(r).getDestination().getPath());
        // Theme/Independance/theme2.png is expected at dir/theme2.png.
        assertEquals(new File(dir, Paths.get(url).getFileName().toString()), file);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // On success the file is copied in before the status is set, as a real download would.
        // Files.copy throws if the destination already exists.
        if (status == DownloadManager.STATUS_SUCCESSFUL) Files.copy(Paths.get("stubs/content", url), file.toPath());
        shadowOf(r).setStatus(status);
        // The broadcast tells the app a download ended. Idling lets its receiver read the status
        // and close the progress dialog, whatever the result.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Uri shared() {
        // Consumes the started activity. It must be a chooser wrapping ACTION_SEND, and this
        // returns the stream Uri it sends.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Themes: grid from the imported catalogue, a tile opens the pager there, a failed Download, a finished one, then "already", Share off the main thread. */
    @Test
    public void themes() throws Exception {
        RecyclerView rv = grid(R.string.menu_themes);
        assertTrue(shown() instanceof Milton);
        View pager = tap(rv, 1);
        assertTrue(shown() instanceof Terrebonne);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        pager.findViewById(R.id.FL_Donload).performClick();
        downloaded("Theme/Independance/theme2.png", DownloadManager.STATUS_FAILED);
        pager.findViewById(R.id.FL_Donload).performClick();
        downloaded("Theme/Independance/theme2.png", DownloadManager.STATUS_SUCCESSFUL);
        // After a successful download a third click enqueues nothing and only toasts. The request
        // count stays at 2.
        pager.findViewById(R.id.FL_Donload).performClick();
        assertEquals("File All Ready Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(home.getSystemService(DownloadManager.class)).getRequestCount());
        pager.findViewById(R.id.FL_Exit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Share finishes in the background. peek waits without consuming the intent, so shared()
        // can still read it.
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(new File(shared().getPath()).length() > 0);
    }

    /** Share of a theme image the server lacks shares nothing and closes its progress dialog. */
    @Test
    public void themeShareWithoutImage() throws Exception {
        // Position 2 is the added "missing.png" row, which the server has no file for.
        View pager = tap(grid(R.string.menu_themes, "missing.png"), 2);
        pager.findViewById(R.id.FL_Exit).performClick();
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A Share that fails must start no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** GIF: grid, a tile opens the player; Play shows the stored GIF, Download says "already", Share sends the file. */
    @Test
    public void gif() throws Exception {
        RecyclerView rv = grid(R.string.menu_gif);
        assertTrue(shown() instanceof Langley);
        // Stores gif2 before the tile opens, so the player finds it already downloaded.
        dir.mkdirs();
        File file = new File(dir, "gif2.gif");
        Files.copy(Paths.get("stubs/content/Gif/Independance/gif2.gif"), file.toPath());
        View player = tap(rv, 1);
        assertTrue(shown() instanceof Ajax);
        // Play is tapped only after the preview image has loaded.
        TestSupport.waitUntil(() -> ((ImageView) player.findViewById(R.id.Preview)).getDrawable() != null);
        player.findViewById(R.id.imgPlay).performClick();
        assertTrue(((ImageView) player.findViewById(R.id.gifimageview)).getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, player.findViewById(R.id.Preview).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.imgPlay).getVisibility());
        player.findViewById(R.id.FL_Donload).performClick();
        assertEquals("File All Ready Downloaded", ShadowToast.getTextOfLatestToast());
        // The file already exists, so Download must not enqueue anything.
        assertEquals(0, shadowOf(home.getSystemService(DownloadManager.class)).getRequestCount());
        player.findViewById(R.id.FL_Exit).performClick();
        // Share sends the stored file's Uri.
        assertEquals(Uri.fromFile(file), shared());
    }

    /** Download of a GIF not yet stored enqueues it; a failed download closes the dialog, a finished one also plays it. */
    @Test
    public void gifDownload() throws Exception {
        // gif1 is not stored yet, so Download enqueues it. The failed attempt leaves nothing
        // behind, so the second request can copy in the file.
        View player = tap(grid(R.string.menu_gif), 0);
        player.findViewById(R.id.FL_Donload).performClick();
        downloaded("Gif/Independance/gif1.gif", DownloadManager.STATUS_FAILED);
        player.findViewById(R.id.FL_Donload).performClick();
        downloaded("Gif/Independance/gif1.gif", DownloadManager.STATUS_SUCCESSFUL);
        // A successful download also starts playback of the GIF.
        assertTrue(((ImageView) player.findViewById(R.id.gifimageview)).getDrawable() instanceof GifDrawable);
    }
}
