/*
 * Small-size variant of the large bottom-card ad tag view: it keeps every inherited behavior and
 * only inflates the small ad-tag layout instead.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.VelroRaVvBottomCardAdTagViewLarge;
import com.example.novelaarmerge.R;

public class VelroRaVvBottomCardAdTagViewSmall extends VelroRaVvBottomCardAdTagViewLarge {

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_small;
    }

    public VelroRaVvBottomCardAdTagViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
