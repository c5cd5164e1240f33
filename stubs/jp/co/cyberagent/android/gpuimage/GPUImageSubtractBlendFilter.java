// Stand-in for GPUImage for Android: Subtract blend has no PorterDuff mode, so it leaves the image plain.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSubtractBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageSubtractBlendFilter() {
        super(null);
    }
}
