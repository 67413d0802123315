package com.baidu.searchbox.novel.ad.video.vv.widget.large;

/**
 * Told about taps on a video ad's mask layer.
 */
public interface MaskLayerListener {
    /**
     * Called once for each tap on the mask layer.
     */
    void onMaskClick();
}
