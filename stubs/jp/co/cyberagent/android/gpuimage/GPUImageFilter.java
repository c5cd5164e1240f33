// Stand-in for GPUImage for Android (OpenGL filters): a filter is a PorterDuff mode, or none.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

public class GPUImageFilter {
    final PorterDuff.Mode mode;

    GPUImageFilter(PorterDuff.Mode mode) {
        this.mode = mode;
    }
}
