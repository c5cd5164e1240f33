// Stand-in for GPUImage for Android: Color blend has no PorterDuff mode, so it leaves the image plain.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageColorBlendFilter() {
        super(null);
    }
}
