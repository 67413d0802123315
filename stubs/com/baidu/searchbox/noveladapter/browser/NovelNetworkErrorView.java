// Stands in for the host UI kit's network error page: a title, retry buttons and a bottom bar
// with a button that opens the network settings.
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NovelNetworkErrorView extends LinearLayout {
    private final TextView titleView;
    private final TextView textButton;
    private final TextView emptyButton;
    private final LinearLayout bottomLayout;
    private final TextView networkButton;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = addText(this, "网络不给力，请稍后重试");
        textButton = addText(this, "点击重试");
        emptyButton = addText(this, "刷新");
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER);
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        networkButton = addText(bottomLayout, "检查网络设置");
        networkButton.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
        setThemeMode(0);
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** The retry buttons both go to this listener. */
    public void setTextButtonClickListener(View.OnClickListener listener) {
        textButton.setOnClickListener(listener);
        emptyButton.setOnClickListener(listener);
    }

    public void setEmptyButtonVisiblity(int visibility) {
        emptyButton.setVisibility(visibility);
    }

    public void setNetworkButtonShow(boolean show) {
        networkButton.setVisibility(show ? VISIBLE : GONE);
    }

    public View getBottomLayout() {
        return bottomLayout;
    }

    /** 2 is the night theme, other values the day theme. */
    public void setThemeMode(int mode) {
        boolean night = mode == 2;
        setBackgroundColor(night ? 0xFF191919 : 0xFFFFFFFF);
        titleView.setTextColor(night ? 0xFF666666 : 0xFF333333);
        int button = night ? 0xFF2E5A8C : 0xFF3C76FF;
        textButton.setTextColor(button);
        emptyButton.setTextColor(button);
        networkButton.setTextColor(button);
    }
}
