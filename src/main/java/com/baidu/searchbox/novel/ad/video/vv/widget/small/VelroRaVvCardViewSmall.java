/*
 * Small-size ad card that inherits all behavior from the large card view and inflates only the
 * small card layout.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.VelroRaVvCardViewLarge;
import com.example.novelaarmerge.R;

public class VelroRaVvCardViewSmall extends VelroRaVvCardViewLarge {

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_card_small;
    }

    public VelroRaVvCardViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
