// Stands in for the host UI kit's title bar: a back zone, a second left button (close) and a title.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BdActionBar extends LinearLayout {

    /** Title colour schemes: black text on a light bar, or white text on a dark one. */
    public enum ActionBarTemplate {
        BALCK_TITLE_TEMPLATE,
        WHITE_TITLE_TEMPLATE
    }

    private final TextView leftZone;
    private final TextView leftSecondView;
    private final TextView titleView;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftZone = addText("\u2190", 0);
        leftSecondView = addText("\u00d7", 0);
        leftSecondView.setVisibility(GONE);
        titleView = addText(null, 1);
        titleView.setGravity(Gravity.CENTER);
        setTemplate(ActionBarTemplate.BALCK_TITLE_TEMPLATE);
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTemplate(ActionBarTemplate template) {
        boolean white = template == ActionBarTemplate.WHITE_TITLE_TEMPLATE;
        int text = white ? Color.WHITE : Color.BLACK;
        setBackgroundColor(white ? 0xFF222222 : Color.WHITE);
        leftZone.setTextColor(text);
        leftSecondView.setTextColor(text);
        titleView.setTextColor(text);
    }

    public void setLeftZonesVisibility(int visibility) {
        leftZone.setVisibility(visibility);
    }

    public void setLeftZoneOnClickListener(View.OnClickListener listener) {
        leftZone.setOnClickListener(listener);
    }

    /** Shows the second left button with the given listener. */
    public void setLeftSecondViewClickListener(View.OnClickListener listener) {
        leftSecondView.setOnClickListener(listener);
        leftSecondView.setVisibility(VISIBLE);
    }

    /** Lays the bar out again after its title or zones changed. */
    public void p() {
        requestLayout();
    }
}
