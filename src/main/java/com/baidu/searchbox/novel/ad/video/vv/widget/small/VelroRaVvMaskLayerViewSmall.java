/*
 * Small-size mask layer: the same click, timer and theme behavior as the large layer, with only
 * the small mask layout inflated.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.VelroRaVvMaskLayerViewLarge;
import com.example.novelaarmerge.R;

public class VelroRaVvMaskLayerViewSmall extends VelroRaVvMaskLayerViewLarge {

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_small;
    }

    public VelroRaVvMaskLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
