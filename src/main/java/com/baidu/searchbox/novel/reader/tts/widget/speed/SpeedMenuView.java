/*
 * Builds the text-to-speech reading-speed bottom menu and drives it through the dialog-listener
 * callbacks. SpeedMenuView holds one SpeedMenuPopup, which is created on the first
 * onSecondaryClick and reused after that. onPrimaryClick reports whether that popup is showing,
 * and dismiss closes it. SpeedMenuPopup supplies a BaseSpeedMenuView as its menu, which inflates
 * the speed layout and applies theme colours. The popup reports two tracker events each time it is
 * dismissed.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;

import novel.util.NovelUtil;

import reader.menu.BottomMenuPopup;

import tts.TtsClickTracker;

import tts.dialog.TtsDialogListener;

public class SpeedMenuView extends View implements TtsDialogListener {

    /**
     * Passed to SpeedMenuPopup when the popup is first built.
     */
    public final Context context;
    /**
     * Null until the first onSecondaryClick; the same instance then serves every later show and
     * dismiss.
     */
    public BottomMenuPopup popup;

    public SpeedMenuView(Context context) {
        this(context, null, 0);
    }

    public SpeedMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onPrimaryClick() {
        // Before the popup exists nothing can be showing, so false is returned.
        if (popup != null) {
            return popup.isShowing();
        }

        return false;
    }

    @Override
    public void onSecondaryClick() {
        // The anchor is looked up again on every call, even when the popup already exists, but
        // only the lookup made on the first call reaches the constructor.
        View anchorView = NovelStatUtils.getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new SpeedMenuPopup(context, anchorView);
        }
        // The cast assumes menuView holds a BaseSpeedMenuView, which is what createMenuView below
        // builds.
        BaseSpeedMenuView menuView = ((BaseSpeedMenuView) popup.menuView);
        this.setTag(menuView.getContentView());
        popup.showMenu();
    }

    @Override
    public void dismiss() {
        // Does nothing when the popup was never created.
        if (popup != null) {
            popup.dismissMenu(true);
        }
    }

    public static class BaseSpeedMenuView extends BaseMenuView {

        public BaseSpeedMenuView(Context context) {
            super(context, null, 0);

            // Inflated without a parent, then attached through setContentView with full-width,
            // wrap-height params.
            View contentView = LayoutInflater.from(context).inflate(R.layout.novel_tts_speed_menu_layout, null);
            ((TextView) contentView.findViewById(R.id.tts_speed_tv_title)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
            contentView.findViewById(R.id.tts_speed_view_line).setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The container gets a string tag equal to its id name.
            contentView.findViewById(R.id.ll_speed_container).setTag("ll_speed_container");
            setContentView(contentView, layoutParams);
            cancelView.setText("关闭");
        }
    }

    public static class SpeedMenuPopup extends BottomMenuPopup {

        @Override
        public BaseMenuView createMenuView() {
            return new BaseSpeedMenuView(context);
        }

        public SpeedMenuPopup(Context context, View anchorView) {
            super(context, anchorView);
            setDismissListener(new PopupWindow.DismissListener() {
                @Override
                public void onDismiss() {
                    // Both tracker events fire together on each dismissal of this popup.
                    TtsClickTracker.getInstance().clickCloseSpeed();
                    TtsClickTracker.getInstance().clickToneSpeed();
                }
            });
        }
    }
}
