/*
 * Tests the My Work gallery Ottawa and the Calgary viewer it opens, using JPEGs in
 * CIDPFrame/Gallery under external storage. The first test writes two pictures of different widths
 * and reaches the gallery from Edmonton's My Work button. It then opens each tile and matches the
 * decoded width to the file named in the viewer's FileName extra. The second test covers the
 * no-data view, first with the folder missing and then with it empty. follow() chains the screens
 * by taking each started intent and building the activity it names.
 */
package com.beltanor.independencephotoframe.kite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Native graphics mode decodes images for real, so a shown bitmap keeps the width it was written
 * with, and the width check depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OttawaTest {
    private final File dir = new File(Environment.getExternalStorageDirectory(), "CIDPFrame/Gallery");

    /**
     * Asserts that the next started activity is of class c and builds it from that same intent, so
     * its extras reach the new screen. If nothing was started, i is null and the test fails on
     * getComponent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().visible().get();
    }

    /** My Work from home lists both saved pictures; each tile opens Calgary, which shows and shares its file. */
    @Test
    public void myWorkShowsAndSharesSavedPictures() throws Exception {
        TestSupport.contentServer();
        dir.mkdirs();
        Map<String, Integer> widths = new HashMap<>();
        // w takes the values 30 and 31, giving photox_30.jpg and photox_31.jpg with widths 30 and
        // 31, so each shown bitmap identifies its file.
        for (int w = 30; w < 32; w++) {
            widths.put("photox_" + w + ".jpg", w);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photox_" + w + ".jpg"))) {
                Bitmap.createBitmap(w, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Edmonton home = Robolectric.buildActivity(Edmonton.class).setup().get();
        home.findViewById(R.id.menu_MyWork).performClick();
        assertTrue(home.isFinishing());
        Ottawa gallery = follow(home, Ottawa.class);
        RecyclerView rv = gallery.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> rv.getChildCount() == 2);
        assertEquals(View.GONE, gallery.findViewById(R.id.LL_NoDataFound).getVisibility());
        for (int p = 0; p < 2; p++) {
            // Tiles may come in either order; the file name from the extra, not the position,
            // picks the expected width.
            rv.getLayoutManager().findViewByPosition(p).findViewById(R.id.ThemePreviewImage).performClick();
            Calgary show = follow(gallery, Calgary.class);
            String name = show.getIntent().getStringExtra("FileName");
            Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.imgShow)).getDrawable()).getBitmap();
            // remove returns the width and drops it, for example 31 for photox_31.jpg. A file
            // opened twice would give null the second time, and the final isEmpty check proves
            // both files were opened.
            assertEquals(widths.remove(name), (Integer) shown.getWidth());
            show.findViewById(R.id.btnShare).performClick();
            Intent chooser = shadowOf(show).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(Uri.fromFile(new File(dir, name)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertTrue(widths.isEmpty());
    }

    /** Without saved pictures (no folder, then an empty one) the no-data view shows; it, Home and Back lead to Edmonton. */
    @Test
    public void emptyMyWorkLeadsHome() throws Exception {
        TestSupport.contentServer();
        Ottawa gallery = Robolectric.buildActivity(Ottawa.class).setup().get();
        View none = gallery.findViewById(R.id.LL_NoDataFound);
        assertEquals(View.VISIBLE, none.getVisibility());
        none.performClick();
        follow(gallery, Edmonton.class);
        // The no-data view starts Edmonton but keeps the gallery open, while the Home button below
        // finishes it.
        assertFalse(gallery.isFinishing());
        gallery.findViewById(R.id.imgButtonImage).performClick();
        follow(gallery, Edmonton.class);
        assertTrue(gallery.isFinishing());
        dir.mkdirs();
        gallery = Robolectric.buildActivity(Ottawa.class).setup().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.LL_NoDataFound).getVisibility());
        gallery.onBackPressed();
        follow(gallery, Edmonton.class);
        assertTrue(gallery.isFinishing());
    }
}
