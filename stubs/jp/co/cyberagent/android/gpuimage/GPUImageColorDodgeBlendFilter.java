// Stand-in for GPUImage for Android: ColorDodge blend has no PorterDuff mode, so it leaves the image plain.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageColorDodgeBlendFilter() {
        super(null);
    }
}
