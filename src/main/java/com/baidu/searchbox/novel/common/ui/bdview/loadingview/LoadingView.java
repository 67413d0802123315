/*
 * Shows a loading panel: it inflates a layout holding a progress bar and a message line and styles
 * them from the app's resources and theme colour. It shows and hides itself by changing its own
 * visibility. While attached to a window it registers a LoadingViewListener with ReaderHelper, and
 * on detach it releases that registration. Each constructor runs initViews, so the child fields
 * are set before any other method is used.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.progressbar.SmoothProgressBar;
import com.example.novelaarmerge.R;

import listener.LoadingViewListener;
import util.ReaderHelper;
import novel.util.NovelUtil;

/**
 * 加载弹层默认实现
 */
public class LoadingView extends FrameLayout {

    /**
     * Looked up by id in initViews; applyStyles checks each one for null, but setMsg does not
     * check messageView.
     */
    public SmoothProgressBar progressBar;
    public TextView messageView;
    public View rootContainer;

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews(){
        // Inflates straight into this FrameLayout, so the layout's views become its children.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_loading_novel_ui_loading_layout, this , true);
        rootContainer = findViewById(R.id.root_container);
        progressBar = (SmoothProgressBar) findViewById(R.id.ui_loading_bar);
        messageView = (TextView) findViewById(R.id.message);
        // Must run after the lookups, since it styles the views just found.
        applyStyles();
    }

    /**
     * apply the current theme's resources to the child views
     */
    public void applyStyles() {
        if (rootContainer != null) {
            Resources rs = rootContainer.getResources();
            rootContainer.setBackground(rs.getDrawable(R.drawable.novel_styles_novel_loading_bg));
        }
        if (progressBar != null) {
            Resources rs = progressBar.getResources();
            progressBar.setIndeterminateDrawable(rs.getDrawable(R.drawable.novel_progressbar_loading_progress_animation));
        }
        if (messageView != null) {
            messageView.setTextColor(NovelUtil.getThemeColor(R.color.loading_text_color));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also removes the panel from layout, not only from sight.
        setVisibility(GONE);
    }

    /**
     * 将View转换为LoadingView
     */
    public LoadingView asLoadingView() {
        // Returns this same instance, and getLoadingView passes it on unchanged.
        return this;
    }

    /**
     * 取得Loading View
     */
    public View getLoadingView() {
        return asLoadingView();
    }

    /**
     * 设置loading的消息
     */
    public void setMsg(int resId) {
        // Depends on initViews having found the message view.
        messageView.setText(resId);
    }

    /**
     * 设置loading的消息
     */
    public void setMsg(String msg) {
        messageView.setText(msg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and paired with the release in
        // onDetachedFromWindow.
        ReaderHelper.registerListener(this, new LoadingViewListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderHelper.releaseResource(this);
    }
}
