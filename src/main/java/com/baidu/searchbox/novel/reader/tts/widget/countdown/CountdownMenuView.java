/*
 * Opens and closes the speech countdown menu as a bottom popup. onSecondaryClick creates the
 * CountdownPopup once on the current activity's content view, shows it and restores the
 * CountdownView inside it to the shared countdown state. onPrimaryClick reports only whether that
 * popup is showing, and dismiss closes it if it exists.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

import app.rewardvideo.NovelStatUtils;

import reader.menu.BottomMenuPopup;

import tts.dialog.TtsDialogListener;

public class CountdownMenuView implements TtsDialogListener {

    public CountdownPopup popup;
    public Context context;

    public CountdownMenuView(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPrimaryClick() {
        if (popup != null) {
            return popup.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onSecondaryClick() {
        // The popup is anchored to the content view of whatever activity NovelStatUtils reports as
        // current, and it is created only once, so later calls reuse the first anchor.
        View rootView = NovelStatUtils.getCurrentActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        if (popup == null) {
            popup = new CountdownPopup(context, rootView);
        }
        popup.showMenu();
        // restoreState runs after showMenu so the rows match the shared countdown selection and
        // time each time the menu opens.
        View contentView = ((BaseCountdownMenuView)popup.menuView).getContentView();
        if (contentView instanceof CountdownView) {
            ((CountdownView)contentView).restoreState();
        }
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismissMenu(true);
        }
    }

    /**
     * Bottom popup whose menu body is a BaseCountdownMenuView.
     */
    public static class CountdownPopup extends BottomMenuPopup {

        public CountdownPopup(Context context, View parentView) {
            super(context, parentView);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new BaseCountdownMenuView(context);
        }
    }

    /**
     * Menu body holding one full-width CountdownView, with the cancel button labelled "关闭".
     */
    public static class BaseCountdownMenuView extends BaseMenuView {

        public BaseCountdownMenuView(Context context) {
            super(context, null, 0);
            setContentView(new CountdownView(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            cancelView.setText("关闭");
        }
    }
}
