package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.runtime.NightModeHelper;

/**
 * A bottom menu sheet: a body holding the content view and any extra views, over a cancel bar.
 * Taps on the cancel bar go to the listener set with setClickListener.
 */
public class BaseMenuView extends LinearLayout {
    public final RelativeLayout body;
    public final LinearLayout contentHolder;
    public final TextView cancelView;
    public View contentView;

    public BaseMenuView(Context context) {
        this(context, null, 0);
    }

    public BaseMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Night mode is read once. A menu built in day mode keeps its day colours after a switch.
        boolean night = NightModeHelper.isReady();
        body = new RelativeLayout(context);
        contentHolder = new LinearLayout(context);
        contentHolder.setOrientation(VERTICAL);
        body.addView(contentHolder, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the body take all the height left above the fixed cancel
        // bar.
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        cancelView = new TextView(context);
        cancelView.setId(R.id.cancel);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelView.setTextColor(night ? 0xFF666666 : 0xFF333333);
        // The bar is 50dp, which is 150px at density 3.0.
        int barHeight = Math.round(50 * getResources().getDisplayMetrics().density);
        addView(cancelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        // Called from this constructor, so an override must not rely on subclass fields; they are
        // not set yet.
        if (useDefaultStyle()) {
            setBackgroundColor(night ? 0xFF191919 : 0xFFFFFFFF);
        } else {
            // Menus with their own style draw their own background and close control.
            cancelView.setVisibility(GONE);
        }
    }

    public boolean useDefaultStyle() {
        return true;
    }

    public void setContentView(View view, LinearLayout.LayoutParams params) {
        contentView = view;
        // Replaces any earlier content. Only one content view is held.
        contentHolder.removeAllViews();
        contentHolder.addView(view, params);
        // Content that fills makes its holder fill the body too. Otherwise the holder wraps the
        // content.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            contentHolder.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public View getContentView() {
        return contentView;
    }

    /** Adds a view over the content, inside the body. */
    public void addExtraView(View view, RelativeLayout.LayoutParams params) {
        // Added after the holder, so the extra view draws above the content.
        body.addView(view, params);
    }

    /** True when the content fills the body's height rather than wrapping it. */
    public boolean isExpanded() {
        // Reads the content's own params, as set by setContentView. Returns false when there is no
        // content.
        return contentView != null && contentView.getLayoutParams() != null
                && contentView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
