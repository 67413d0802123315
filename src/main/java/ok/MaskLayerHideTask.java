package ok;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.VelroRaVvMaskLayerViewLarge;

/**
 * Hides the bottom bar of a video ad's mask layer a while after it was shown.
 */
public class MaskLayerHideTask implements Runnable {
    public final VelroRaVvMaskLayerViewLarge maskLayer;

    public MaskLayerHideTask(VelroRaVvMaskLayerViewLarge maskLayer) {
        this.maskLayer = maskLayer;
    }

    @Override
    public void run() {
        // The bar is looked up when the task runs. If it is gone by then, nothing happens.
        if (VelroRaVvMaskLayerViewLarge.getBottomView(maskLayer) != null) {
            VelroRaVvMaskLayerViewLarge.getBottomView(maskLayer).setVisibility(View.GONE);
        }
    }
}
