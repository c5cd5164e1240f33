// Stand-in for GPUImage for Android (OpenGL filters): a blend filter holds the bitmap drawn over the image.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    Bitmap bitmap;

    GPUImageTwoInputFilter(PorterDuff.Mode mode) {
        super(mode);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
