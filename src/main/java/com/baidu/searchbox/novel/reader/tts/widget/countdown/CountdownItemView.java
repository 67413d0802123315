/*
 * A single row of the speech countdown menu, showing an option label and a check icon that appears
 * only when the row is selected. setCountdownProperty stores the row's default label. bindState
 * then sets the shown text, colour and icon each time the selection or the remaining time changes,
 * and falls back to the stored label when it is given no text.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

public class CountdownItemView extends LinearLayout {

    public TextView titleView;
    public ImageView iconView;
    public String label;

    public CountdownItemView(Context context) {
        this(context, null);
    }

    public CountdownItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before initViews, because initViews looks up the
     * inflated children.
     */
    public CountdownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context)
                .inflate(R.layout.novel_tts_countdown_item_layout, this);
        initViews();
    }

    /**
     * The icon and the divider line get theme-aware drawable and colour once; bindState changes
     * only the icon's visibility later.
     */
    public final void initViews() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tts_countdown_item_rl_container);
        titleView = (TextView) findViewById(R.id.tts_countdown_tv_name);
        iconView = (ImageView) findViewById(R.id.tts_countdown_iv_icon);
        iconView.setImageDrawable(NovelUtil
                        .getDrawableForTheme(R.drawable.novel_tts_countdown_selected_icon));

        View lineView = findViewById(R.id.tts_countdown_view_line);
        lineView.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
    }

    public void setCountdownProperty(String name) {
        // The label is kept as the fallback text for bindState.
        this.label = name;
        titleView.setText(name);
    }

    /**
     * Null or empty text shows the stored label, so bindState("", false) on a "15分钟" row puts back
     * "15分钟". Selected rows get colour NC1 and a visible icon; all other rows get NC3 and a hidden
     * icon.
     */
    public void bindState(String text, boolean isSelected) {
        if(TextUtils.isEmpty(text)){
            text = label;
        }
        int textColorId = R.color.NC3;
        int iconVisibility = GONE;
        if (isSelected) {
            textColorId = R.color.NC1;
            iconVisibility = VISIBLE;
        }
        titleView.setText(text);
        titleView.setTextColor(NovelUtil.getThemeColor(textColorId));
        iconView.setVisibility(iconVisibility);
    }
}
