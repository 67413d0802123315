/*
 * Small ad tag for the bottom view, which reuses the small bottom-card tag and overrides only its
 * day/night colors.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

public class VelroRaVvBottomViewAdTagViewSmall extends VelroRaVvBottomCardAdTagViewSmall {

    @Override
    public void updateTheme() {
        // Night uses a fainter translucent black background (alpha 0x19) with grey text; day uses
        // alpha 0x33 with white text.
        boolean isNight = isNightMode();

        if (tagBackgroundView != null) {
            tagBackgroundView.setCardBackgroundColor(isNight ? 0x19000000 : 0x33000000);
        }
        if (tagTextView != null) {
            tagTextView.setTextColor(isNight ? 0xff666666 : 0xffffffff);
        }
    }

    public VelroRaVvBottomViewAdTagViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
