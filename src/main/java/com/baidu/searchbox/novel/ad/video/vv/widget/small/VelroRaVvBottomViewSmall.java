/*
 * Small-size bottom view that inherits all behavior from the large bottom view and swaps in the
 * small bottom layout resource only.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.VelroRaVvBottomViewLarge;
import com.example.novelaarmerge.R;

public class VelroRaVvBottomViewSmall extends VelroRaVvBottomViewLarge {

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_small;
    }

    public VelroRaVvBottomViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
