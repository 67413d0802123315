/*
 * Provides the reader's new-user bonus label. initViews finds the text view, updateTheme sets its
 * text color and background from the current theme, and setText changes its text. Both updateTheme
 * and setText do nothing until the text view has been found.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

/**
 * 新用户奖励视图
 */
public class NovelReaderNewUserBonusView extends BaseNovelCustomView {

    public TextView bonusText;

    public NovelReaderNewUserBonusView(Context context, AttributeSet attrs) {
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
        // Looks up the label in the layout this class returns from getLayoutId.
        bonusText = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_new_user_bonus;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void updateTheme() {
        // The color and drawable come from theme lookups on each call, so calling this again after
        // a theme switch restyles the label.
        if (bonusText != null) {
            bonusText.setTextColor(NovelUtil.getThemeColor(R.color.GC84));
            bonusText.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

    public void setText(String text) {
        // Text set before the label is found is dropped, not stored for later.
        if (bonusText != null) {
            bonusText.setText(text);
        }
    }
}
