/*
 * Builds the text-to-speech tone bottom menu and drives it through the dialog-listener callbacks.
 * ToneMenuView keeps one TonePopupMenu, created on the first onSecondaryClick and reused
 * afterwards. Before each show it hands the menu's VipChargeView to the menu's MultiRoleView, so
 * clicks on the charge view reach the row's member listener. TonePopupMenu builds a
 * BaseToneMenuPopupWindow in createMenuView and keeps a typed reference to it in toneWindow. That
 * window inflates the tone layout and adds a VipChargeView as an extra view. Dismissal is reported
 * to the tracker.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;

import reader.menu.BottomMenuPopup;

import tts.TtsClickTracker;

import tts.dialog.TtsDialogListener;

public class ToneMenuView extends View implements TtsDialogListener {

    public final Context context;
    /**
     * Null until the first onSecondaryClick; the same instance then serves every later show and
     * dismiss.
     */
    public TonePopupMenu popup;

    public ToneMenuView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean onPrimaryClick() {
        if (popup != null) {
            return popup.isShowing();
        }

        return false;
    }

    @Override
    public void onSecondaryClick() {
        // Looked up on every call, but only the first lookup is passed to the constructor.
        View anchorView = NovelStatUtils.getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new TonePopupMenu(context, anchorView);
        }
        // Relies on toneWindow having been set by createMenuView. The charge-view listener is
        // reattached on each show, replacing the previous one.
        BaseToneMenuPopupWindow.getMultiRoleView(TonePopupMenu.getToneWindow(popup))
                .setVipChargeView(BaseToneMenuPopupWindow.getVipChargeView(TonePopupMenu.getToneWindow(popup)));
        // The cast assumes menuView is the BaseToneMenuPopupWindow built by createMenuView.
        this.setTag(((BaseToneMenuPopupWindow) popup.menuView).getContentView());
        popup.showMenu();
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismissMenu(true);
        }
    }

    public static class TonePopupMenu extends BottomMenuPopup {

        /**
         * Assigned in createMenuView; null until that has run.
         */
        public BaseToneMenuPopupWindow toneWindow;

        public static BaseToneMenuPopupWindow getToneWindow(TonePopupMenu popupMenu) {
            return popupMenu.toneWindow;
        }

        @Override
        public BaseMenuView createMenuView() {
            // Keeps a typed reference in addition to returning the window as a BaseMenuView, so
            // the static accessors can reach its child views.
            toneWindow = new BaseToneMenuPopupWindow(context);
            return toneWindow;
        }

        public TonePopupMenu(Context context, View anchorView) {
            super(context, anchorView);
            setDismissListener(new PopupWindow.DismissListener() {
                @Override
                public void onDismiss() {
                    // Only the close-tone event is reported on dismissal.
                    TtsClickTracker.getInstance().clickCloseTone();
                }
            });
        }
    }

    public static class BaseToneMenuPopupWindow extends BaseMenuView {

        public final MultiRoleView multiRoleView;
        public final VipChargeView vipChargeView;

        public BaseToneMenuPopupWindow(Context context) {
            super(context, null, 0);

            // Inflated without a parent and attached below through setContentView, filling the
            // menu in both directions.
            View contentView = LayoutInflater.from(context).inflate(R.layout.bdreader_tone_menu_layout, null);
            // The generic findViewById types the result as MultiRoleView without a cast, so the
            // layout must hold that class under this id.
            multiRoleView = contentView.findViewById(R.id.multi_role_view);
            multiRoleView.setTag("multi_role_view");
            View toneSelectView = contentView.findViewById(R.id.tone_select_view);
            toneSelectView.setTag("tone_select_view");
            setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cancelView.setText("关闭");

            // Created in code rather than taken from the layout, then added through addExtraView
            // with full width and wrap height.
            vipChargeView = new VipChargeView(context);
            addExtraView(vipChargeView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The charge view is also stored as the content view's tag. Code that reads that tag
            // can reach it, and ToneMenuView stores this content view as its own tag.
            contentView.setTag(vipChargeView);
        }

        public static MultiRoleView getMultiRoleView(BaseToneMenuPopupWindow menuView) {
            return menuView.multiRoleView;
        }

        public static VipChargeView getVipChargeView(BaseToneMenuPopupWindow menuView) {
            return menuView.vipChargeView;
        }
    }
}
