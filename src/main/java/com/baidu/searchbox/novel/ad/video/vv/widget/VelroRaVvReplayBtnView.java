/*
 * Replay button on the video ad: an icon and a label, both of which switch to day or night
 * resources each time updateTheme runs.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class VelroRaVvReplayBtnView extends BaseNovelCustomView {
    public ImageView replayIcon;
    public TextView replayText;

    public VelroRaVvReplayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        this.replayIcon = findViewById(R.id.iv_replay_icon);
        this.replayText = findViewById(R.id.tv_replay_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_replay_btn;
    }

    /**
     * The icon and the text are checked separately, so a layout missing one still themes the
     * other.
     */
    @Override
    public void updateTheme() {
        boolean night = isNightMode();
        if (this.replayIcon != null) {
            this.replayIcon.setImageResource(night
                    ? R.drawable.novel_ic_vv_replay_btn_night
                    : R.drawable.novel_ic_vv_replay_btn_day);
        }
        if (this.replayText != null) {
            // Uses the same colour pair as the other ad widgets: Integer.MAX_VALUE (0x7FFFFFFF) at
            // night and opaque white by day.
            this.replayText.setTextColor(night
                    ? Integer.MAX_VALUE
                    : 0xffffffff);
        }
    }
}
