/*
 * Checks the saved-picture screen Montreal. A 20x20 bitmap is written as a JPEG to external
 * storage and also left in Saintjerome.FinalBitmap, and Montreal is started with the file's path
 * as FinalURI. The shown image must be that very Bitmap object. Share must open a chooser around
 * an image/jpeg send of the file's URI, and Home must start Edmonton and finish Montreal.
 */
package com.beltanor.independencephotoframe.kite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MontrealTest {
    @Test
    public void showsAndSharesSavedFileThenGoesHome() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "photox_1.jpg");
        Saintjerome.FinalBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Saintjerome.FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Montreal m = Robolectric.buildActivity(Montreal.class, new Intent().putExtra("FinalURI", file.getPath())).setup().get();
        // assertSame checks identity, so the view must show the static bitmap itself, not a bitmap
        // decoded from the file.
        assertSame(Saintjerome.FinalBitmap, ((BitmapDrawable) ((ImageView) m.findViewById(R.id.imgShow)).getDrawable()).getBitmap());
        m.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        m.findViewById(R.id.btnHome).performClick();
        assertEquals(Edmonton.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }
}
