/*
 * Shows a remaining-time label for the ad video with a close button and a split line next to it.
 * initViews looks the views up by id. The setters and initListeners then act on those views and
 * skip any that is still null. When NightModeHelper.isReady() returns true, the label and the
 * button text both get the same colour resource.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import res.ColorHelper;
import app.runtime.NightModeHelper;

/**
 * Remaining-time label with a close button and split line. The layout comes from getLayoutId and
 * the views from initViews.
 */
public class VelroRaJiliRemainTimeView extends BaseNovelCustomView {

    /**
     * Set by initViews. They stay null before it runs or if the layout lacks the id, which is why
     * every setter checks them first.
     */
    public TextView remainTimeText;
    public TextView closeButton;
    public View closeSplitLine;

    /**
     * The button and split line are always shown or hidden together. This does nothing until
     * initViews has found both.
     */
    public void setCloseBtnState(boolean visiable) {
        if (closeButton != null && closeSplitLine != null) {
            closeButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
            closeSplitLine.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public VelroRaJiliRemainTimeView(Context context, AttributeSet attrs) {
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
        // The null check matters because closeButton exists only after initViews. Each click
        // passes this view to the static onCloseClick.
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick(VelroRaJiliRemainTimeView.this);
                }
            });
        }
    }

    /**
     * 子类实现，findByView操作
     */
    @Override
    public void initViews() {
        remainTimeText = findViewById(R.id.tv_ad_remain_time);
        closeButton = findViewById(R.id.tv_ad_close);
        closeSplitLine = findViewById(R.id.tv_ad_close_split_line);
        // Unlike the setters, this branch uses remainTimeText and closeButton without a null
        // check, so the layout must contain both ids whenever isReady returns true.
        if (NightModeHelper.isReady()) {
            int textColor = ColorHelper.getColor(getContext(), R.color.novel_color_ffffffff);
            remainTimeText.setTextColor(textColor);
            closeButton.setTextColor(textColor);
        }
    }

    /**
     * 子类实现，返回布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jv_remain_time;
    }

    /**
     * 子类实现，修改皮肤
     */
    @Override
    public void updateTheme() {
    }

    /**
     * The text is written unchanged. A call made before initViews has found the label is dropped
     * without error.
     */
    public void setRemainTimeTextDesc(String desc) {
        if (remainTimeText != null) {
            remainTimeText.setText(desc);
        }
    }

    public static void onCloseClick(VelroRaJiliRemainTimeView velroRaJiliRemainTimeView) {
    }

    public void setListener(Listener listener) {
    }

    public interface Listener {
    }

}
