// Stand-in for android-gif-drawable (native decoder): shows the GIF's first frame, no animation.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(File file) throws IOException {
        super(decode(file));
    }

    private static Bitmap decode(File file) throws IOException {
        // BitmapFactory also decodes PNG or JPEG, which the library's GIF decoder rejects.
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        return bitmap;
    }
}
