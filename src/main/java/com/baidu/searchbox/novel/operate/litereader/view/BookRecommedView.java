/*
 * Builds a vertical column with a title and a subtitle, padded 12 dp on every side. applyColors
 * paints both texts and the background from the night flag, once in the constructor and again on
 * each setNight. bind fills the texts from an AdInfo.
 */
package com.baidu.searchbox.novel.operate.litereader.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.bean.AdInfo;

/** A recommended book shown between the lite reader's pages: its title and subtitle. */
public class BookRecommedView extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;
    private String itemType;
    private boolean night;

    public BookRecommedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp is converted to pixels by the screen density: at density 2 that is 24 px, cut to
        // an int.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        addView(titleView);
        addView(subtitleView);
        // The night flag is still false here, so a new view starts with the day colours.
        applyColors();
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setNight(boolean night) {
        this.night = night;
        applyColors();
    }

    /** Binds the recommended item. */
    public void bind(AdInfo info) {
        titleView.setText(info.title);
        subtitleView.setText(info.subtitle);
        // A null or empty subtitle is hidden, so no blank line is left below the title.
        subtitleView.setVisibility(TextUtils.isEmpty(info.subtitle) ? GONE : VISIBLE);
    }

    private void applyColors() {
        // Each colour is picked by the flag, and only setNight and the constructor call this
        // method.
        setBackgroundColor(night ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0xF5, 0xF0, 0xE6));
        titleView.setTextColor(night ? Color.rgb(0x99, 0x99, 0x99) : Color.rgb(0x33, 0x33, 0x33));
        subtitleView.setTextColor(night ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0x88, 0x88, 0x88));
    }
}
