/*
 * A themed tip bubble for a seek bar. initViews finds the tip text and its container, hides the
 * view and applies themed colors. showTip sets the text and reveals the view, and
 * updateThumbPosition slides the text along the container by left padding in proportion to
 * progress.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

public class SeekBarTipView extends BaseNovelCustomView {
    public TextView tipText;
    public RelativeLayout container;

    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateTextStyle() {
        if (tipText != null) {
            tipText.setTextColor(NovelUtil.getThemeColor(R.color.NC10));
            tipText.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_seekbar_tip_bg));
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        tipText = (TextView)findViewById(R.id.novel_voice_tv_seekbar_tip);
        container = (RelativeLayout)findViewById(R.id.novel_voice_rl_seekbar_tip_container);
        // The view stays hidden until showTip is called.
        setVisibility(GONE);
        updateTextStyle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_seekbar_tip_layout;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void updateTheme() {
        updateTextStyle();
    }

    public void updateThumbPosition(int progress, int max) {
        if (tipText != null && container != null) {
            // Free width times progress, divided by max; multiplying first keeps precision in
            // integer math. With container 300, tip 60, progress 50 and max 100, this gives
            // 240*50/100 = 120. Max must be nonzero, and widths read before layout are 0.
            int leftPadding = (container.getWidth() - tipText.getWidth()) * progress / max;
            container.setPadding(leftPadding, 0, 0, 0);
        }
    }

    public void showTip(String tip) {
        if (tipText != null) {
            tipText.setText(tip);
        }
        setVisibility(VISIBLE);
    }
}
