// Stand-in for GPUImage for Android: Multiply blend as PorterDuff MULTIPLY.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageMultiplyBlendFilter() {
        super(PorterDuff.Mode.MULTIPLY);
    }
}
