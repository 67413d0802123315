/*
 * Builds a bookmark menu as a bottom popup whose content is the inflated bookmark layout. This
 * view only holds the popup and forwards show and dismiss calls to it. setAttachView must be
 * called first; until then mMenu is null and showMenu and dismissMenu do nothing.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import reader.menu.BottomMenuPopup;

/**
 * 书签菜单
 */
public class BookmarkMenuView extends View {

    public Context mContext;

    public BookmarkMenuPopup mMenu;

    public BookmarkMenuView(Context context) {
        super(context);
        mContext = context;
    }

    public void setAttachView(View view) {
        // Each call builds a new popup and replaces mMenu; the previous popup is not dismissed
        // here.
        mMenu = new BookmarkMenuPopup(mContext, view);
        // The cast throws ClassCastException unless the popup's menuView is a MenuContentView.
        MenuContentView menuView = (MenuContentView) mMenu.menuView;
        // The inflated bookmark layout is stored as this view's tag, so callers can reach the menu
        // content through getTag().
        setTag(menuView.getContentView());
    }

    public void dismissMenu() {
        if (mMenu != null) {
            mMenu.dismissMenu(true);
        }
    }

    public void showMenu() {
        if (mMenu != null) {
            mMenu.showMenu();
        }
    }

    public static class BookmarkMenuPopup extends BottomMenuPopup {

        public BookmarkMenuPopup(Context context, View attachView) {
            super(context, attachView);
        }

        @Override
        public BaseMenuView createMenuView() {
            // Supplies the bookmark content as this popup's menu view.
            return new MenuContentView(context);
        }
    }

    public static class MenuContentView extends BaseMenuView {

        public MenuContentView(Context context) {
            super(context, null, 0);
            // The layout is inflated with no parent, so its root's XML layout params are not
            // applied; the explicit MATCH_PARENT params below are used instead.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.bdreader_bookmark_menu_layout, null, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(view, layoutParams);
        }

        @Override
        public boolean useDefaultStyle() {
            return false;
        }
    }

}
