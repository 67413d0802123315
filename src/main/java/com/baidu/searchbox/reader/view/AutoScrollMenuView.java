/*
 * Builds the footer of the auto-scroll menu. It is a bar of four equal-width buttons that lower
 * the shared AutoScroll.speed, show it, raise it, or stop scrolling. The speed lives in a static
 * field of AutoScroll, so the label reads it when the footer is built and again after each change.
 * There is no header, so only this bar slides in.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.view.AutoScroll;

/**
 * The panel shown while the page scrolls by itself: slower, faster and stop.
 */
public class AutoScrollMenuView extends BMenuView {
    private static final int MIN_SPEED = 1;
    private static final int MAX_SPEED = 10;

    private TextView speedText;

    public AutoScrollMenuView(Context context) {
        super(context);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        LinearLayout bar = new LinearLayout(getContext());
        TextView slower = new TextView(getContext());
        slower.setText("-");
        slower.setOnClickListener(v -> setSpeed(AutoScroll.speed - 1));
        speedText = new TextView(getContext());
        speedText.setText(String.valueOf(AutoScroll.speed));
        TextView faster = new TextView(getContext());
        faster.setText("+");
        faster.setOnClickListener(v -> setSpeed(AutoScroll.speed + 1));
        TextView stop = new TextView(getContext());
        stop.setText("Stop");
        stop.setOnClickListener(v -> AutoScroll.stop());
        // Each child has width 0 and weight 1, so the four buttons split the bar into equal
        // quarters.
        bar.addView(slower, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(speedText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(faster, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(stop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    /**
     * Only the buttons built in getFooterContentView call this, and they exist only after
     * speedText has been set there.
     */
    private void setSpeed(int speed) {
        // Keeps the speed within 1 to 10. For example, at 10 the "+" button asks for 11, min gives
        // 10, and the speed and label stay at 10.
        AutoScroll.speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        speedText.setText(String.valueOf(AutoScroll.speed));
    }
}
