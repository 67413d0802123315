/*
 * Provides the reader action-bar button that adds a book to the shelf or goes to the shelf.
 * setBook stores the ReadProgress and labels the text from the CommentCache shelf check. A click
 * runs only when a listener is set: the listener gets the current shelf status, then an
 * AddToShelfActionBarTask is posted, delayed 1000 ms for type 4 books and 0 ms otherwise. On
 * attach, handlers for shelf-action-bar and reader-setting events are registered under two static
 * keys. On detach they are unregistered through BusHolder by the same keys. The static getters let
 * callers that hold only the view reach its listener, book and shelf check.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.reading.progress.ReadProgress;
import app.bus.BusHolder;
import comment.CommentCache;
import readerevent.ReaderSettingEvent;
import events.ShelfActionBarEvent;
import shelf.ShelfActionHandler;
import app.rewardvideo.NovelStatUtils;
import app.novel.ui.AddToShelfActionBarTask;
import app.novel.ui.ShelfActionBarEventHandler;
import app.novel.ui.ShelfActionBarUpdateHandler;
import novel.util.NovelUtil;

/**
 * 加入书架按钮
 */
public class NovelAddToBookShelfActionBarView extends BaseNovelCustomView {

    /**
     * Identity-only keys. Registration on attach and removal on detach match by these exact
     * objects, so they must not be replaced.
     */
    public static final Object bookShelfEventKey = new Object();
    public static final Object loginEventKey = new Object();

    public ReadProgress book;
    public TextView shelfTextView;
    public ShelfActionListener listener;

    public NovelAddToBookShelfActionBarView(Context context) {
        this(context, null);
    }

    public NovelAddToBookShelfActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShelfActionListener getListener(NovelAddToBookShelfActionBarView view) {
        return view.listener;
    }

    public static boolean checkBookInShelf(NovelAddToBookShelfActionBarView view, ReadProgress book) {
        return view.isBookInShelf(book);
    }

    public static ReadProgress getBook(NovelAddToBookShelfActionBarView view) {
        return view.book;
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, a tap does nothing: the listener is not called and no task is
                // posted.
                if (listener != null) {
                    // Shelf status is read once, before the listener runs. The delayed task gets
                    // this pre-click value even if the listener changes the book's shelf state.
                    boolean isInBookShelf = isBookInShelf(book);
                    ((ShelfActionHandler) listener).onShelfAction(isInBookShelf, book);
                    // 类型为4时延迟1秒执行
                    long delayTime = (book != null && book.type == 4) ? 1000 : 0;
                    // The Handler posts to the looper of the clicking thread.
                    new Handler().postDelayed(new AddToShelfActionBarTask(NovelAddToBookShelfActionBarView.this, isInBookShelf), delayTime);

                }
            }
        });
    }

    @Override
    public void initViews() {
        // setBook updates the label only after this lookup has run. updateTheme uses shelfTextView
        // without a null check, so it relies on this having run first.
        shelfTextView = (TextView) findViewById(R.id.novel_add_to_book_shelf_text_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf_textview;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void updateTheme() {
        boolean isNightTheme = isNightMode();
        // Opaque grey text in night mode and opaque dark brown text by day; the background
        // drawable comes from the current theme.
        shelfTextView.setTextColor(isNightTheme ? 0xff666666 : 0xff403730);
        shelfTextView.setBackground(NovelUtil.getDrawableForTheme(R.drawable.bdreader_action_bar_shelf_bg));
    }

    public NovelAddToBookShelfActionBarView setListener(ShelfActionListener listener) {
        this.listener = listener;
        if (listener != null) {
            CommentCache.isInBookShelf(book);
            ShelfActionHandler handler = (ShelfActionHandler) listener;
        }
        return this;
    }

    public NovelAddToBookShelfActionBarView setBook(ReadProgress book) {
        this.book = book;
        TextView textView = shelfTextView;
        if (textView != null) {
            // In the shelf the label reads "去书架" (go to shelf); otherwise it reads "加入书架" (add to
            // shelf). A null book is passed straight to CommentCache. The label changes only when
            // setBook is called again.
            textView.setText(CommentCache.isInBookShelf(book) ? "去书架" : "加入书架");
        }
        return this;
    }

    public final boolean isBookInShelf(ReadProgress book) {
        return CommentCache.isInBookShelf(book);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means the event handlers are live only
        // while this view is in a window.
        NovelStatUtils.registerEvent(bookShelfEventKey, ShelfActionBarEvent.class,
                new ShelfActionBarEventHandler(this));
        NovelStatUtils.registerEvent(loginEventKey, ReaderSettingEvent.class,
                new ShelfActionBarUpdateHandler(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getInstance().unregister(bookShelfEventKey);
        BusHolder.getInstance().unregister(loginEventKey);
    }


    /** Handles the taps on the shelf bar. */
    public interface ShelfActionListener extends ShelfActionHandler {
    }
}
