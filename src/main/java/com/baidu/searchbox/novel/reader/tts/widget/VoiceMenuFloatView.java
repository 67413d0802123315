/*
 * A themed floating menu button. initViews finds the button, sets its themed icon and gives it a
 * VoiceMenuClickListener built with this view. setOnClickListener only stores the listener, and
 * getClickListener hands it back to anyone holding the view.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

import tts.dialog.VoiceMenuClickListener;

public class VoiceMenuFloatView extends BaseNovelCustomView {
    public NovelSelectorImageButton menuButton;
    public View.OnClickListener clickListener;

    public static View.OnClickListener getClickListener(VoiceMenuFloatView view) {
        return view.clickListener;
    }

    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        menuButton = (NovelSelectorImageButton) findViewById(R.id.novel_voice_sib_float_menu);
        // applyIcon uses menuButton without a null check, so applyIcon and updateTheme depend on
        // initViews having run first.
        applyIcon();
        menuButton.setOnClickListener(new VoiceMenuClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_float_menu_layout;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void updateTheme() {
        applyIcon();
    }

    /**
     * Overrides the View method, so the listener is kept in a field instead of being attached to
     * this view itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public final void applyIcon() {
        menuButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_video_player_float_menu));
    }
}
