// Stand-in for GPUImage for Android: Exclusion blend has no PorterDuff mode, so it leaves the image plain.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageExclusionBlendFilter() {
        super(null);
    }
}
