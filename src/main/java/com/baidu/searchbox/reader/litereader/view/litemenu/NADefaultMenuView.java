package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BMenuView;

import java.util.List;

import app.reader.CatalogList;
import app.reader.CatalogScrollListener;

import app.novel.reader.ReaderHelper;

/**
 * The lite reader's menu: a chapter progress bar at the bottom of the page; moving it jumps to the
 * chapter.
 */
public class NADefaultMenuView extends BMenuView {
    public interface MenuActionListener {
    }

    public interface MenuStateListener {
    }

    public interface ChapterListListener {
        void onChapterListLoaded(List data);
    }

    public interface PageSelectListener {
        void onPageSelected(int pageIndex);
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    public interface MenuItemsListener {
        void onMenuItemsSelected(List list);
    }

    private ProgressListener progressListener;
    /** The catalog panel: the chapter list and its container. */
    private final FrameLayout catalogContainer;
    private final ListView catalogListView;
    private final CatalogList catalog = new CatalogList();
    private boolean ascending = true;
    private View loadingFooter;
    private boolean footerShown;
    private boolean loadingMore;
    private int scrollAnchor = -1;
    private int chapterCount;
    private int chapterIndex;
    private SeekBar footerSeekBar;

    public NADefaultMenuView(Context context) {
        super(context);
        catalogContainer = new FrameLayout(context);
        catalogListView = new ListView(context);
        // The catalog list's scrolling is handled with this menu passed in.
        catalogListView.setOnScrollListener(new CatalogScrollListener(this, -1, true, 0));
    }

    /** The list view of the catalog. */
    public static ListView getCatalogListView(NADefaultMenuView view) {
        return view.catalogListView;
    }

    public static CatalogList getCatalog(NADefaultMenuView view) {
        return view.catalog;
    }

    public static Context getMenuContext(NADefaultMenuView view) {
        return view.getContext();
    }

    /** Whether the catalog lists the chapters in reading order. */
    public static boolean isAscending(NADefaultMenuView view) {
        return view.ascending;
    }

    /** The number of chapters in the catalog. */
    public static int getChapterCount(NADefaultMenuView view) {
        // A null title list counts as zero chapters.
        return view.catalog.titles != null ? view.catalog.titles.size() : 0;
    }

    /** Keeps the row at the offset in view while the list scrolls past the anchor row. */
    public static void updateScrollAnchor(NADefaultMenuView view, AbsListView list, int firstVisible, int visibleCount, int offset, int anchor) {
        // The anchor becomes the offset only while that row is in the visible range [firstVisible,
        // firstVisible + visibleCount); otherwise it is the given anchor. With firstVisible 10 and
        // visibleCount 8, offset 17 is kept, and offset 18 falls back to anchor.
        view.scrollAnchor = offset >= firstVisible && offset < firstVisible + visibleCount ? offset : anchor;
    }

    /** Whether more chapters are being loaded. */
    public static boolean isLoadingMore(NADefaultMenuView view) {
        return view.loadingMore;
    }

    public static void setLoadingMore(NADefaultMenuView view, boolean loading) {
        view.loadingMore = loading;
    }

    /** The "loading" row under the list, or null. */
    public static View getLoadingFooter(NADefaultMenuView view) {
        return view.loadingFooter;
    }

    public static void setLoadingFooter(NADefaultMenuView view, View footer) {
        view.loadingFooter = footer;
    }

    /** A new "loading" row for the foot of the list. */
    public static View newLoadingFooter(NADefaultMenuView view) {
        // Making a footer marks it as shown; setFooterShown(false) undoes that.
        view.footerShown = true;
        ProgressBar bar = new ProgressBar(view.getContext());
        bar.setIndeterminate(true);
        return bar;
    }

    public static void setFooterShown(NADefaultMenuView view, boolean shown) {
        view.footerShown = shown;
    }

    /** The container of the catalog panel. */
    public static ViewGroup getCatalogContainer(NADefaultMenuView view) {
        return view.catalogContainer;
    }

    /** The catalog's list, placed in its container once the panel has slid in. */
    public static View getPanelListView(NADefaultMenuView view) {
        return view.catalogListView;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** The number of chapters and the one read, for the progress bar. */
    public void setProgress(int chapterCount, int chapterIndex) {
        this.chapterCount = chapterCount;
        this.chapterIndex = chapterIndex;
        // setProgress may run before the footer bar exists. The values are kept in the fields and
        // applied when getFooterContentView builds the bar.
        if (footerSeekBar != null) {
            // The bar runs over chapter indexes 0 to count - 1, so 12 chapters give a max of 11.
            // With zero chapters, the floor of 0 keeps the max from going negative.
            footerSeekBar.setMax(Math.max(chapterCount - 1, 0));
            footerSeekBar.setProgress(chapterIndex);
        }
    }

    public boolean isVoicePlaying() {
        return ReaderHelper.isVoicePlaying();
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        SeekBar bar = new SeekBar(getContext());
        // Every call builds a new bar, and only the latest one is kept for setProgress to update.
        footerSeekBar = bar;
        bar.setMax(Math.max(chapterCount - 1, 0));
        bar.setProgress(chapterIndex);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The listener is told only when the thumb is let go, not on every step of a drag,
                // and may be null.
                if (progressListener != null) {
                    progressListener.onProgressChanged(seekBar.getProgress());
                }
            }
        });
        return bar;
    }
}
