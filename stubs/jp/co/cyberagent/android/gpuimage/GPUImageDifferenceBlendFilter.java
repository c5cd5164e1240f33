// Stand-in for GPUImage for Android: Difference blend has no PorterDuff mode, so it leaves the image plain.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageDifferenceBlendFilter() {
        super(null);
    }
}
