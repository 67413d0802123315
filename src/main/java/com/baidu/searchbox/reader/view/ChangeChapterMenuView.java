package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.chapter.BookmarkChapterFragment;
import app.reader.chapter.ChapterMenuFragment;
import app.novel.reader.CatalogMenuListener;
import app.novel.reader.ReaderHelper;

/**
 * The catalog panel of the paged reader: the chapter list or the bookmark list of the book, one
 * tab each.
 */
public class ChangeChapterMenuView extends BMenuView {
    /**
     * A generated id gives the fragment container an id that doesn't clash with other views in the
     * process.
     */
    private final int containerId = View.generateViewId();
    private ChapterMenuFragment chapterFragment;
    private BookmarkChapterFragment bookmarkFragment;

    public ChangeChapterMenuView(Context context) {
        super(context);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        // The reader menus' background (day or night), as the settings panel has, under the tabs and lists.
        panel.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_background"));
        LinearLayout tabs = new LinearLayout(getContext());
        TextView catalog = new TextView(getContext());
        catalog.setText("Catalog");
        catalog.setOnClickListener(v -> showCatalog());
        TextView bookmarks = new TextView(getContext());
        bookmarks.setText("Bookmarks");
        bookmarks.setOnClickListener(v -> showBookmarks());
        tabs.addView(catalog, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(bookmarks, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(tabs);
        FrameLayout container = new FrameLayout(getContext());
        container.setId(containerId);
        // The panel is two thirds of the screen height, so 1920 pixels give 1280.
        int height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        panel.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return panel;
    }

    @Override
    public void onShow() {
        // Every showing starts on the catalog tab with a new fragment.
        showCatalog();
    }

    private void showCatalog() {
        ChapterMenuFragment fragment = new ChapterMenuFragment();
        fragment.menuView = this;
        chapterFragment = fragment;
        showTab(fragment);
        // If the fragment's adapter is still null, the listener and the scroll to the current
        // chapter are skipped.
        if (fragment.adapter != null) {
            fragment.adapter.setListener(new CatalogMenuListener(ReaderHelper.getMenuController()));
            fragment.scrollToCurrentChapter();
        }
    }

    private void showBookmarks() {
        BookmarkChapterFragment fragment = new BookmarkChapterFragment();
        fragment.menuView = this;
        bookmarkFragment = fragment;
        showTab(fragment);
    }

    private void showTab(android.app.Fragment fragment) {
        // The fragment manager needs an Activity context; with any other context no tab is shown.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getFragmentManager().beginTransaction()
                    .replace(containerId, fragment).commitAllowingStateLoss();
            ((Activity) getContext()).getFragmentManager().executePendingTransactions();
        }
    }

    /** The chapter tab, once shown. */
    public static ChapterMenuFragment getMenuPanel(ChangeChapterMenuView view) {
        return view.chapterFragment;
    }

    /** The bookmark tab, once shown. */
    public static BookmarkChapterFragment getSubMenuPanel(ChangeChapterMenuView view) {
        return view.bookmarkFragment;
    }
}
