/*
 * Robolectric tests for the gradient editor Kitchener. openEditor reaches it from home by picking
 * a red photo. The tests then tap its panels and read Windsor's static fields to see the effect:
 * blendImage, Value, MainGPUImageView, stickerView, textbubble and progressDialog. Reflection
 * reads the GPU image filter's private fields, to check which blend is applied and which bitmap it
 * blends. After each tap, idle advances the main looper's clock. Real draw traversals are switched
 * on in openEditor and off again after each test.
 */
package com.beltanor.independencephotoframe.Markham;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.TestSupport;
import com.beltanor.independencephotoframe.kite.Edmonton;
import com.beltanor.independencephotoframe.kite.Montreal;
import com.beltanor.independencephotoframe.textviewBubble.BubbleInputDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Native graphics lets the pixel and alpha checks read real bitmap contents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientEditorTest {
    /**
     * Set by openEditor. Every helper below reads views from it, so openEditor must run first in
     * each test.
     */
    Kitchener k;

    // Home → menu_Gradient → picked red PNG → Kitchener (Windsor) on screen.
    private void openEditor() throws Exception {
        TestSupport.contentServer();
        // These are statics, so they are cleared to keep one test's state out of the next.
        // blendImage starting null lets editAndSave check that choosing a frame sets it.
        Windsor.Counter = 0;
        Windsor.blendImage = null;
        ShadowView.setUseRealDrawTraversals(true); // views animate only when drawn, so closed home's endless pulse can't stall the looper
        ActivityController<Edmonton> ctl = Robolectric.buildActivity(Edmonton.class).setup();
        Edmonton home = ctl.get();
        home.findViewById(R.id.menu_Gradient).performClick();
        ShadowActivity sh = shadowOf(home);
        Intent pick = sh.getNextStartedActivity();
        // Answers home's pick request with the red 40x30 PNG. The intent that comes back must
        // start Kitchener.
        Intent next = TestSupport.returnPickedPhoto(home, pick);
        assertEquals(Kitchener.class.getName(), next.getComponent().getClassName());
        ctl.pause().stop().destroy(); // home's window goes
        k = Robolectric.buildActivity(Kitchener.class, next).setup().visible().get();
        idle();
    }

    @After
    public void drawLikeBefore() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    private static void idle() {
        // Moves the looper's clock 500 ms forward and runs what falls due, so delayed posts and
        // short animations finish. Work on other threads needs TestSupport.waitUntil instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tap(int id) {
        k.findViewById(id).performClick();
        idle();
    }

    private boolean shown(int id) {
        return k.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private View item(int list, int pos) {
        // The position must already be laid out. For any other position
        // findViewHolderForAdapterPosition returns null and this throws.
        return ((RecyclerView) k.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField looks only at c itself, so callers pass the class that declares the
        // field (GPUImageView, GPUImageTwoInputFilter), not the runtime subclass.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // The filter on the picture is the one Windsor.Value names; returns the bitmap it blends.
    private static Bitmap blend() throws Exception {
        Object filter = field(Windsor.MainGPUImageView, GPUImageView.class, "filter");
        // Ties Windsor.Value to the filter class. For example, "MultiplyBlend" requires
        // GPUImageMultiplyBlendFilter.
        assertEquals("GPUImage" + Windsor.Value + "Filter", filter.getClass().getSimpleName());
        return (Bitmap) field(filter, GPUImageTwoInputFilter.class, "bitmap");
    }

    // The gradient job: frame, effects, fade, sticker, letter, text tools, save.
    @Test
    public void editAndSave() throws Exception {
        openEditor();
        // Red at (5,5) shows that the picked photo reached the editor's image view unchanged.
        assertEquals(Color.RED, ((BitmapDrawable) Windsor.MainGPUImageView.getDrawable()).getBitmap().getPixel(5, 5));
        tap(R.id.ll_Frames);
        assertFalse(shown(R.id.LL_MainMenu));
        // Picks frame position 1. This must set Windsor.blendImage, and the filter must blend that
        // very bitmap, not just one with equal pixels.
        item(R.id.recyclerView, 1).findViewById(R.id.imgStickerIcon).performClick();
        assertNotNull(Windsor.blendImage);
        assertSame(Windsor.blendImage, blend());
        // The toolbar button closes the open panel here. With only the main menu open it saves
        // instead, as at the end of this test.
        tap(R.id.imgButtonImage);
        tap(R.id.ll_Effects);
        // tiles and modes are parallel arrays. Tile i must set Value to modes[i] + "Blend", so
        // FL_Soft_light gives "SoftLightBlend". Each mode must keep the same blend bitmap.
        int[] tiles = {R.id.FL_Multiply, R.id.FL_Lighten, R.id.FL_Screen, R.id.FL_Overlay, R.id.FL_Soft_light, R.id.FL_Color, R.id.FL_Color_Burn};
        String[] modes = {"Multiply", "Lighten", "Screen", "Overlay", "SoftLight", "Color", "ColorBurn"};
        for (int i = 0; i < tiles.length; i++) {
            tap(tiles[i]);
            assertEquals(modes[i] + "Blend", Windsor.Value);
            assertSame(Windsor.blendImage, blend());
        }
        SeekBar fade = k.findViewById(R.id.seekbar);
        fade.setProgress(51);
        // Setting the progress alone applies nothing; the stop-tracking callback does. That work
        // runs behind Windsor.progressDialog, so the test polls until the dialog exists and is
        // closed.
        shadowOf(fade).getOnSeekBarChangeListener().onStopTrackingTouch(fade);
        TestSupport.waitUntil(() -> Windsor.progressDialog != null && !Windsor.progressDialog.isShowing());
        // After fade 51, the blend bitmap's alpha is expected to be 51, give or take 1.
        assertEquals(51, Color.alpha(blend().getPixel(3, 3)), 1);
        tap(R.id.imgButtonImage);

        tap(R.id.ll_Sticker);
        item(R.id.Sticker_recycler_view, 0).findViewById(R.id.imgStickerIcon).performClick();
        tap(R.id.imgButtonImage);
        tap(R.id.ll_ABC);
        item(R.id.Sticker_recycler_view, 0).findViewById(R.id.imgStickerIcon).performClick();
        tap(R.id.imgButtonImage);
        // One sticker and one letter, each a child of stickerView, make two.
        assertEquals(2, Windsor.stickerView.getChildCount());

        tap(R.id.ll_Text);
        tap(R.id.LL_AddText);
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble instanceof BubbleInputDialog && bubble.isShowing());
        EditText input = bubble.findViewById(R.id.etBubbleInput);
        View ok = bubble.findViewById(R.id.btnBubbleOk);
        // OK with an empty field must leave the dialog open.
        ok.performClick();
        assertTrue(bubble.isShowing());
        input.setText("Jai Hind");
        ok.performClick();
        assertFalse(bubble.isShowing());
        // The view that the dialog's callback filled with the entered text.
        TextView text = Windsor.textbubble;
        assertEquals("Jai Hind", text.getText().toString());
        assertTrue(shown(R.id.FrameLayoutText));
        tap(R.id.LL_FontStyle);
        // The font list reuses Sticker_recycler_view, and its items are TextViews. Tapping one
        // must give the bubble that very typeface.
        TextView font = (TextView) item(R.id.Sticker_recycler_view, 0);
        font.performClick();
        assertSame(font.getTypeface(), text.getTypeface());
        tap(R.id.imgButtonImage);
        tap(R.id.LL_TextColor);
        AlertDialog colour = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(colour).getView()).setText("#00FF00");
        colour.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        tap(R.id.LL_TextOpacity);
        ((SeekBar) k.findViewById(R.id.seekBarMargin)).setProgress(51);
        assertEquals("20%", ((TextView) k.findViewById(R.id.txtMarginProgressValue)).getText().toString());
        assertEquals(0.2f, text.getAlpha(), 0.001f);
        // Two taps back out of the opacity panel and the text menu. Reopening the text menu must
        // then offer a close button for the existing bubble.
        tap(R.id.imgButtonImage);
        tap(R.id.imgButtonImage);
        tap(R.id.ll_Text);
        assertTrue(shown(R.id.imgTextClose));
        tap(R.id.imgTextClose);
        assertFalse(shown(R.id.FrameLayoutText));
        tap(R.id.imgButtonImage);

        // With only the main menu left, this tap saves. The next activity starts only when saving
        // ends, so the test polls for it.
        tap(R.id.imgButtonImage);
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(k).getNextStartedActivity()) != null);
        assertEquals(Montreal.class.getName(), next[0].getComponent().getClassName());
        File saved = new File(next[0].getStringExtra("FinalURI"));
        // FinalURI is a file path under the external CIDPFrame/Gallery folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CIDPFrame/Gallery"), saved.getParentFile());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // FF D8 is the JPEG start-of-image marker, so the file was written as a JPEG.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        TestSupport.waitUntil(k::isFinishing);
    }

    // Back walks font list → text menu → main menu, then asks: No stays, Yes goes home.
    @Test
    public void backWalksPanelsThenAsks() throws Exception {
        openEditor();
        tap(R.id.ll_Text);
        tap(R.id.LL_FontStyle);
        // Each back closes one panel level before any prompt: fonts first, then the text menu.
        k.onBackPressed();
        idle();
        assertTrue(shown(R.id.LL_TextMainLayout) && !shown(R.id.Sticker_recycler_view));
        k.onBackPressed();
        idle();
        assertTrue(shown(R.id.LL_MainMenu) && !shown(R.id.LL_TextMainLayout));
        k.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(ask).getTitle());
        // No must close the prompt and keep the editor running.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing() || k.isFinishing());
        k.onBackPressed();
        // Yes must start home and finish the editor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Edmonton.class.getName(), shadowOf(k).getNextStartedActivity().getComponent().getClassName());
        assertTrue(k.isFinishing());
    }
}
