/*
 * Draws a rounded red badge in one of two forms: an 8dp dot with no text, or a text pill at least
 * 14dp square with 4dp side padding. setType switches the form and re-applies the colours, and
 * setBadgeCount shows text only in the text form. Margins are kept in dp and converted to pixels
 * when the badge is added. attachTo adds it as the next sibling of its target, and attach aligns
 * it to the target's top-right corner inside a RelativeLayout. updateTheme rebuilds the colours
 * for day or night mode.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.runtime.NightModeHelper;

import badge.BadgeViewListener;

import util.ReaderHelper;

/**
 * A red badge, either a plain dot or a small count, placed beside the view it marks. Its colours
 * follow night mode.
 */
public class BadgeView extends TextView {

    public enum Type {
        DOT,
        SMALL_TEXT
    }

    public enum Style {
        ICON_SMALL_TXT_NORMAL
    }

    /**
     * The default is SMALL_TEXT, but the constructor does not call setType, so the size and
     * padding rules apply only after setType is called.
     */
    public Type type = Type.SMALL_TEXT;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    public BadgeView(Context context) {
        // Passes the platform textViewStyle attribute, so a badge built in code takes the theme's
        // text style as a plain TextView would.
        this(context, null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setIncludeFontPadding(false);
        // Registers a BadgeViewListener for this badge with ReaderHelper.
        ReaderHelper.registerListener(this, new BadgeViewListener(this));
        // Runs once here so the badge has its background and text colour before any theme change.
        updateTheme();
    }

    public void setType(Type type) {
        this.type = type;
        if (type == Type.DOT) {
            // The dot drops its text and padding so the 8dp minimum sets its size in both
            // directions.
            setText(null);
            int size = dp(8);
            setMinWidth(size);
            setMinHeight(size);
            setPadding(0, 0, 0, 0);
        } else {
            setMinWidth(dp(14));
            setMinHeight(dp(14));
            setPadding(dp(4), 0, dp(4), 0);
        }
        updateTheme();
    }

    public void setBadgeCount(String count) {
        // In dot form the count is dropped, so text never stretches a dot.
        setText(type == Type.DOT ? null : count);
    }

    /** Margins in dp, applied when the badge is attached. */
    public void setBadgeMargins(int left, int top, int right, int bottom) {
        // Stored as raw dp and only read by attachTo and attach, so changing them does not move a
        // badge that is already attached.
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    /** Adds the badge to the target's parent, after the target. */
    public void attachTo(View target) {
        // The target must already sit in a ViewGroup. Inserting at its index plus one puts the
        // badge right after it: a target at index 2 puts the badge at 3.
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp values are converted here; a 4dp margin at density 2.5 becomes 10 px.
        lp.setMargins(dp(marginLeft), dp(marginTop), dp(marginRight), dp(marginBottom));
        parent.addView(this, parent.indexOfChild(target) + 1, lp);
    }

    /** Adds the badge to parent at the top right corner of target. */
    public void attach(View target, RelativeLayout parent, Style style) {
        // RelativeLayout rules anchor on view ids, so a target without one gets a generated id;
        // the rules only resolve against a sibling inside the same parent.
        if (target.getId() == View.NO_ID) {
            target.setId(View.generateViewId());
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligning the top and right edges puts the badge's top-right corner on the target's, and
        // the margins then shift it from there.
        lp.addRule(RelativeLayout.ALIGN_TOP, target.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
        lp.setMargins(dp(marginLeft), dp(marginTop), dp(marginRight), dp(marginBottom));
        parent.addView(this, lp);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Re-applies the badge colours for the current day or night mode. */
    public void updateTheme() {
        // A new drawable is built on each call, so the background always matches the mode read at
        // that moment; the night colours are darker red and gray text.
        boolean night = NightModeHelper.isReady();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(night ? 0xFF7A2A28 : 0xFFF43531);
        bg.setCornerRadius(dp(8));
        setBackground(bg);
        setTextColor(night ? 0xFF999999 : Color.WHITE);
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds to the nearest pixel; 14dp at density 2.75 is 38.5,
        // which rounds to 39.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
