// Stand-in for GPUImage for Android: Overlay blend as PorterDuff OVERLAY.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageOverlayBlendFilter() {
        super(PorterDuff.Mode.OVERLAY);
    }
}
