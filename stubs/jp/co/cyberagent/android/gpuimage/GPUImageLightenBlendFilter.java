// Stand-in for GPUImage for Android: Lighten blend as PorterDuff LIGHTEN.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageLightenBlendFilter() {
        super(PorterDuff.Mode.LIGHTEN);
    }
}
