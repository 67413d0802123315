package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.reader.ReaderHelper;
import app.reader.render.ReaderAction;
import reader.controller.ReaderController;
import reader.menu.settings.ReadSettingsMenuView;
import style.ReaderSettings;

/**
 * The font size row of the settings menu: smaller and larger buttons that run the reader's font
 * actions, and the level between them.
 */
public class TextSizeMenuView extends LinearLayout {
    private final TextView smaller;
    private final TextView level;
    private final TextView larger;
    private BMenuView.MenuCallback fontSizeChangedListener;

    public TextSizeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        smaller = new TextView(context);
        smaller.setText("A-");
        smaller.setOnClickListener(v -> change("decreaseFont", -1));
        level = new TextView(context);
        larger = new TextView(context);
        larger.setText("A+");
        larger.setOnClickListener(v -> change("increaseFont", 1));
        addView(smaller, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(level, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(larger, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Steps the font size level and its text size, shows the level, then runs the reader's font action. */
    private void change(String actionName, int step) {
        ReaderController core = ReaderHelper.getReaderCore();
        if (core == null) {
            return;
        }
        ReaderSettings settings = ReaderSettings.getInstance();
        settings.portrait.setValue(settings.portrait.getValue() + step);
        settings.textSizeOption.setValue(settings.fontSizes[settings.portrait.getValue()]);
        setFontSizeButtonStatus(settings.portrait.getValue() + 1);
        ReaderAction action = (ReaderAction) core.actions.get(actionName);
        if (action != null) {
            action.execute();
        }
    }

    public void setFontSizeChangedListener(BMenuView.MenuCallback listener) {
        fontSizeChangedListener = listener;
    }

    /** Shows the font size level (1 for the smallest). */
    public void setFontSizeButtonStatus(int status) {
        level.setText(String.valueOf(status));
    }

    public void updateTheme(ReadSettingsMenuView host, boolean update) {
        setAlpha(host.isDayMode() ? 1f : 0.6f);
    }
}
