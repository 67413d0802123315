// Stands in for the host UI kit's bottom toolbar: a row of item views, each with an icon, and a
// count badge on the first item that shows one.
package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonToolBar extends LinearLayout {
    private final TextView badge;

    /** One item view for each of the given items, in order. */
    public CommonToolBar(Context context, int itemCount) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < itemCount; i++) {
            FrameLayout item = new FrameLayout(context);
            ImageView icon = new ImageView(context);
            icon.setId(com.example.novelaarmerge.R.id.redtip_icon);
            item.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(item, new LayoutParams(0, -2, 1f));
        }
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setVisibility(View.GONE);
        if (getChildCount() > 0) {
            ((FrameLayout) getChildAt(0)).addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /** The item view at a position counted from 1, or null. */
    public View getItemView(int position) {
        return position >= 1 && position <= getChildCount() ? getChildAt(position - 1) : null;
    }

    public void setBadge(int count, boolean show) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(show && count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Redraws the items in the current theme. */
    public void refreshTheme() {
        setBackgroundColor(Color.WHITE);
    }
}
