/*
 * Opens the chapter catalog as a bottom popup over the current activity's content view. The popup
 * is created on the first onSecondaryClick and reused afterwards. Each open reloads the chapters
 * and makes a tap on the catalog view close the popup. onPrimaryClick reports whether the popup is
 * showing, and dismiss closes it. When no popup was ever created, dismiss does nothing and
 * onPrimaryClick returns false.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import app.rewardvideo.NovelStatUtils;

import reader.menu.BottomMenuPopup;

import tts.dialog.TtsDialogListener;

import tts.TtsClickTracker;

import novel.util.DensityUtils;

import novel.util.NovelUtil;

public class CatalogMenuView implements TtsDialogListener {
    public final Context context;
    /**
     * Null until the first onSecondaryClick; later calls reuse it along with the root view it was
     * built with.
     */
    public CatalogPopupWindow popup;

    public CatalogMenuView(Context context) {
        this.context = context;
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.dismissMenu(true);
        }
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
        // Depends on NovelStatUtils having a current activity; that activity's content view
        // becomes the popup's root.
        View rootView = NovelStatUtils.getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        if (popup == null) {
            popup = new CatalogPopupWindow(context, rootView);
        }

        BaseCatalogMenuView baseCatalogMenuView = CatalogPopupWindow.getMenuView(popup);
        CatalogView catalogView = (CatalogView) baseCatalogMenuView.findViewById(R.id.catalog_container);

        if (catalogView != null) {
            // Chapters are reloaded on every open, and a fresh click listener is set each time.
            catalogView.loadChapters();
            catalogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismissMenu(true);
                }
            });
        }

        popup.showMenu();
    }

    public static class CatalogPopupWindow extends BottomMenuPopup {
        /**
         * Set in createMenuView. If the superclass constructor calls that method, the value
         * survives because this field has no initializer, which would otherwise reset it
         * afterwards.
         */
        public BaseCatalogMenuView menuView2;
        public CatalogPopupWindow(Context context, View rootView) {
            super(context, rootView);
            // Relies on the inherited menuView being the BaseCatalogMenuView made by
            // createMenuView.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((BaseCatalogMenuView) menuView).getLayoutParams();
            // The menu uses content height with a 43 dp gap at the top, converted to pixels by
            // DensityUtils.
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            TelreVoHelper.getAppContext();
            layoutParams.topMargin = DensityUtils.dpToPx(43.0F);
            ((BaseCatalogMenuView) menuView).setLayoutParams(layoutParams);
            // Reports each close of the catalog to TtsClickTracker.
            setDismissListener(new PopupWindow.DismissListener() {
                @Override
                public void onDismiss() {
                    TtsClickTracker.getInstance().clickCloseCatalog();
                }
            });
        }

        @Override
        public BaseMenuView createMenuView() {
            menuView2 = new BaseCatalogMenuView(context);
            return menuView2;
        }

        public static BaseCatalogMenuView getMenuView(CatalogPopupWindow popupWindow) {
            return popupWindow.menuView2;
        }
    }

    public static class BaseCatalogMenuView extends BaseMenuView {
        public BaseCatalogMenuView(Context context) {
            super(context, null, 0);
            // Inflated without a parent, then added through setContentView at full width with
            // weight 1.
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.bdreader_catalog_menu_layout, null);
            ((TextView)contentView.findViewById(R.id.tts_catalog_title)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
            contentView.findViewById(R.id.tts_catalog_line).setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            setContentView(contentView, layoutParams);
            // Sets the label of the inherited cancel button.
            cancelView.setText("关闭");
        }
    }
}
