// Stand-in for GPUImage for Android: SoftLight blend has no PorterDuff mode, so it leaves the image plain.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageSoftLightBlendFilter() {
        super(null);
    }
}
