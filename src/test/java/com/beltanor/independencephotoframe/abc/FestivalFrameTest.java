/*
 * Robolectric tests for the festival frame editor RedDeer, reached from home's photo-frame menu.
 * In that menu a Waterloo tile asks for a photo; the picked red PNG then opens RedDeer. The frame
 * chosen is stored as "FrameId" in the "AppPrefs" preferences. Tests check the photo under the
 * frame, frame swaps, the Pickering preview with its back step, the saved JPEG, and the prompt on
 * back.
 */
package com.beltanor.independencephotoframe.abc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.TestSupport;
import com.beltanor.independencephotoframe.abc.ChathamKent.RedDeer;
import com.beltanor.independencephotoframe.abc.Lethbridge.Pickering;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.beltanor.independencephotoframe.jammu.Waterloo;
import com.beltanor.independencephotoframe.kite.Edmonton;
import com.beltanor.independencephotoframe.kite.Montreal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics gives the bitmaps real pixels, which getPixel and sameAs compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FestivalFrameTest {
    /**
     * Kept so frameId can read the preferences after RedDeer has opened.
     */
    Edmonton home;

    // Home → Waterloo → tile 1 → picked red PNG → RedDeer (Clarington) on screen.
    private RedDeer openFrameEditor(boolean cancelFirst) throws Exception {
        TestSupport.contentServer();
        home = Robolectric.buildActivity(Edmonton.class).setup().visible().get();
        home.findViewById(R.id.menu_photoFrame).performClick();
        // Lets the fragment transaction started by the menu tap commit before MainContainer is
        // queried.
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Waterloo);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Adapter position 1 is the tile expected to set FrameId "1".
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        ShadowActivity sh = shadowOf(home);
        Intent pick = sh.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        if (cancelFirst) {
            // A cancelled result must start nothing. The same pick intent is then answered with
            // the photo.
            sh.receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertNull(sh.getNextStartedActivity());
        }
        Intent next = TestSupport.returnPickedPhoto(home, pick);
        assertEquals(RedDeer.class.getName(), next.getComponent().getClassName());
        RedDeer rd = Robolectric.buildActivity(RedDeer.class, next).setup().visible().get();
        idle();
        return rd;
    }

    private static void idle() {
        // Runs only tasks already due, without moving the clock. GradientEditorTest uses idleFor
        // for that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(Activity a, int id) {
        // The view must be an ImageView holding a BitmapDrawable, or the casts throw.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private String frameId() {
        return home.getSharedPreferences("AppPrefs", 0).getString("FrameId", null);
    }

    // The frame job: photo under frame 1, thumbnail swaps frame, next, back, next, save.
    @Test
    public void framePhotoAndSave() throws Exception {
        RedDeer rd = openFrameEditor(false);
        // Tile 1 stored FrameId "1", and the photo shows red under the frame.
        assertEquals("1", frameId());
        assertEquals(Color.RED, shown(rd, R.id.ImgMain).getPixel(5, 5));
        Bitmap frame1 = shown(rd, R.id.ImgFrame);
        RecyclerView thumbs = rd.findViewById(R.id.recycler_view);
        // Thumbnail 2 must swap both the stored id and the drawn frame. sameAs compares pixels, so
        // a different bitmap with the same pixels would fail.
        thumbs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgStickerIcon).performClick();
        assertEquals("2", frameId());
        Bitmap frame2 = shown(rd, R.id.ImgFrame);
        assertFalse(frame2.sameAs(frame1));

        rd.findViewById(R.id.imgButtonImage).performClick();
        idle();
        assertTrue(rd.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Pickering);
        // The preview fragment shows exactly Saintjerome.FinalBitmap.
        assertSame(Saintjerome.FinalBitmap, shown(rd, R.id.imgFinal));
        rd.onBackPressed();
        idle();
        // Back from the preview returns to the frame screen with frame 2 still drawn.
        assertTrue(shown(rd, R.id.ImgFrame).sameAs(frame2));

        // The first tap reopens the preview, and the tap on the preview saves.
        rd.findViewById(R.id.imgButtonImage).performClick();
        idle();
        rd.findViewById(R.id.imgButtonImage).performClick();
        Intent share = shadowOf(rd).getNextStartedActivity();
        assertEquals(Montreal.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("FinalURI"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CIDPFrame/Gallery"), saved.getParentFile());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // FF D8 marks a JPEG, so the saved file holds a JPEG.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertTrue(rd.isFinishing());
    }

    // A cancelled pick opens nothing; back on the frame screen asks: No stays, Yes goes home.
    @Test
    public void backOnFrameScreenAsks() throws Exception {
        // cancelFirst is true here, so the pick is cancelled once before the photo is returned.
        RedDeer rd = openFrameEditor(true);
        rd.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(ask).getTitle());
        // No must close the prompt, keep RedDeer running and start nothing.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(rd.isFinishing());
        assertNull(shadowOf(rd).getNextStartedActivity());
        // Yes must start home and finish RedDeer.
        rd.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Edmonton.class.getName(), shadowOf(rd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rd.isFinishing());
    }
}
