// Stand-in for GPUImage for Android (OpenGL view): an ImageView showing the image with the filter's bitmap drawn over it in the filter's PorterDuff mode.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private Bitmap image;
    private GPUImageFilter filter;
    private Bitmap result;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        render();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        render();
    }

    /**
     * Returns the stored bitmap, the very one given to setImage when no blend applies; GPUImage's
     * capture instead reads new pixels back from its GL render.
     */
    public Bitmap capture() throws InterruptedException {
        return result;
    }

    private void render() {
        result = image;
        Bitmap over = filter instanceof GPUImageTwoInputFilter ? ((GPUImageTwoInputFilter) filter).bitmap : null;
        if (image != null && over != null && filter.mode != null) {
            result = image.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setXfermode(new PorterDuffXfermode(filter.mode));
            new Canvas(result).drawBitmap(over, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        }
        setImageBitmap(result);
    }
}
