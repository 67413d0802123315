/*
 * Provides the reader's login button. initViews finds its text view in the inflated layout, and
 * updateTheme sets the button's text color and background from the current theme.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

/**
 * 阅读器登录按钮
 */
public class NovelReaderLoginBtnView extends BaseNovelCustomView {

    public TextView loginButton;

    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        loginButton = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_login_btn;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void updateTheme() {
        // Styling is skipped until initViews has found the button.
        if (loginButton != null) {
            // Color and background are both looked up from the theme on each call, so calling
            // updateTheme again after a theme switch restyles the button.
            loginButton.setTextColor(NovelUtil.getThemeColor(R.color.GC84));
            loginButton.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }
}
