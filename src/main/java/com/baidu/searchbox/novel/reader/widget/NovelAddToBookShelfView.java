/*
 * Shows a reader-menu shelf button inflated from the layout getLayoutId names. initViews finds its
 * label, and setBook sets that label from whether the bound book is in the shelf cache. A click
 * reads the same shelf state, reports it with the book to the listener, then posts a task to
 * refresh the view. While attached, the view registers handlers for reader mode and setting events
 * under two static keys and unregisters those keys on detach.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.bus.BusHolder;
import app.novel.ui.AddToShelfViewTask;
import app.novel.ui.ShelfViewEventHandler;
import app.novel.ui.ShelfViewUpdateHandler;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import comment.CommentCache;
import novel.util.NovelUtil;
import readerevent.ReaderModeEvent;
import readerevent.ReaderSettingEvent;

/**
 * The reader menu's add-to-shelf button: "加入书架" for a book not on the shelf, else "去书架".
 */
public class NovelAddToBookShelfView extends BaseNovelCustomView {
    /**
     * These are registration tags for the event bus; because they are static, every instance of
     * this view uses the same two keys.
     */
    public static final Object modeEventKey = new Object();
    public static final Object settingEventKey = new Object();

    public ReadProgress book;
    public TextView shelfTextView;
    public OnShelfActionListener listener;

    public NovelAddToBookShelfView(Context context) {
        this(context, null);
    }

    public NovelAddToBookShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is static so the handler and task classes can read the bound book.
     */
    public static ReadProgress getBook(NovelAddToBookShelfView view) {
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
        // Clicks anywhere on the view, not just on the text, go to the callback.
        setOnClickListener(new AddShelfCallback(this));
    }

    @Override
    public void initViews() {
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
        // The text color follows night mode, which supportsNightMode enables, and the background
        // drawable comes from the theme.
        shelfTextView.setTextColor(isNightMode() ? 0xff666666 : 0xff403730);
        shelfTextView.setBackground(NovelUtil.getDrawableForTheme(R.drawable.bdreader_action_bar_shelf_bg));
    }

    public NovelAddToBookShelfView setListener(OnShelfActionListener listener) {
        this.listener = listener;
        return this;
    }

    public NovelAddToBookShelfView setBook(ReadProgress book) {
        this.book = book;
        // If initViews has not yet found the text view, the book is still stored but the label is
        // left unchanged.
        if (shelfTextView != null) {
            shelfTextView.setText(CommentCache.isInBookShelf(book) ? "去书架" : "加入书架");
        }
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NovelStatUtils.registerEvent(modeEventKey, ReaderModeEvent.class, new ShelfViewEventHandler(this));
        NovelStatUtils.registerEvent(settingEventKey, ReaderSettingEvent.class, new ShelfViewUpdateHandler(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getInstance().unregister(modeEventKey);
        BusHolder.getInstance().unregister(settingEventKey);
    }

    /** Tells the listener whether the book was on the shelf, then refreshes the label. */
    public static class AddShelfCallback implements View.OnClickListener {
        public final NovelAddToBookShelfView outer;

        public AddShelfCallback(NovelAddToBookShelfView outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // With no listener, a click does nothing at all, not even the delayed refresh.
            if (outer.listener != null) {
                // The state is read before the listener runs, so the listener and the posted task
                // both get the state from before the action.
                boolean inShelf = CommentCache.isInBookShelf(outer.book);
                outer.listener.onShelfAction(inShelf, outer.book);
                // A book whose type is 4 waits 1000 ms before the task runs; any other book, or a
                // null one, posts it with no delay.
                long delay = (outer.book != null && outer.book.type == 4) ? 1000 : 0;
                new Handler().postDelayed(new AddToShelfViewTask(this, inShelf), delay);
            }
        }
    }

    public interface OnShelfActionListener {
        void onShelfAction(boolean isAdd, ReadProgress readProgress);
    }
}
