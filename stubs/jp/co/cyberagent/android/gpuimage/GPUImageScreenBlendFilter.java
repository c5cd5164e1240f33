// Stand-in for GPUImage for Android: Screen blend as PorterDuff SCREEN.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageScreenBlendFilter() {
        super(PorterDuff.Mode.SCREEN);
    }
}
