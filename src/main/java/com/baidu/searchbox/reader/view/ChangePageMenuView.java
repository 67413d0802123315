package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.novel.reader.ChangePageMenuClickListener;
import app.novel.reader.ChangePageMenuRefreshRunnable;
import app.novel.reader.ChangePageMenuTicker;
import app.novel.reader.ChangePageNextClickListener;
import app.novel.reader.ChangePageTouchListener;
import app.novel.reader.LongPressTouchListener;
import app.novel.reader.PageChangeLongClickListener;
import app.novel.reader.ReaderHelper;
import app.reader.render.ReaderAction;
import reader.controller.ReaderController;

/**
 * The page-turn panel: previous and next buttons (held down, they keep turning pages) and a bar to
 * move through the chapter's pages. It hides itself a while after the last use.
 */
public class ChangePageMenuView extends BMenuView {
    /**
     * Delay between repeated page turns while a button is held; listeners read it through
     * getTickInterval.
     */
    private static final long TICK_MILLIS = 300L;

    /** Whether a button is held down, and whether the bar is being dragged. */
    public static boolean isLongPressing;
    public static boolean isSeeking;

    /**
     * One main-thread handler serves every accessor below, so clearing it clears everything any of
     * them posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Direction of the held-button ticks. The last click or long click sets it, so onTick keeps
     * going the way the user last chose.
     */
    private boolean forward = true;
    private int seekPage;

    public ChangePageMenuView(Context context) {
        super(context);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        Runnable ticker = new ChangePageMenuTicker(this);
        Runnable hide = new ChangePageMenuRefreshRunnable(this);
        LinearLayout bar = new LinearLayout(getContext());
        TextView previous = new TextView(getContext());
        previous.setText("<");
        previous.setOnClickListener(new ChangePageMenuClickListener(this));
        previous.setOnLongClickListener(v -> {
            forward = false;
            return new PageChangeLongClickListener(this, ticker).onLongClick(v);
        });
        previous.setOnTouchListener(new LongPressTouchListener(this, ticker, hide));
        SeekBar seekBar = new SeekBar(getContext());
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (widget != null) {
            // The bar runs over page indexes 0 to count - 1, e.g. 10 pages give 0..9. A count of 0
            // is kept at a max of 0, not -1.
            seekBar.setMax(Math.max(widget.getPageCount() - 1, 0));
            seekBar.setProgress(widget.getPageIndex());
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user record a target. The setProgress above never sets
                // isSeeking or seekPage.
                if (fromUser) {
                    isSeeking = true;
                    seekPage = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        seekBar.setOnTouchListener(new ChangePageTouchListener(this, hide, hide));
        TextView next = new TextView(getContext());
        next.setText(">");
        next.setOnClickListener(new ChangePageNextClickListener(this));
        next.setOnLongClickListener(v -> {
            forward = true;
            return new PageChangeLongClickListener(this, ticker).onLongClick(v);
        });
        next.setOnTouchListener(new LongPressTouchListener(this, ticker, hide));
        bar.addView(previous);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(next);
        return bar;
    }

    /**
     * Does nothing when there is no reader core or no action by that name.
     */
    private static void turn(boolean toNext) {
        ReaderController core = ReaderHelper.getReaderCore();
        if (core == null) {
            return;
        }
        ReaderAction action = (ReaderAction) core.actions.get(toNext ? "nextPage" : "previousPage");
        if (action != null) {
            action.execute();
        }
    }

    /** The previous-page button. */
    public void onMenuClick() {
        forward = false;
        turn(false);
    }

    public void onNextClick() {
        forward = true;
        turn(true);
    }

    /** A tick while a button is held: one more page the same way. */
    public void onTick() {
        turn(forward);
    }

    public void onLongPressEnd() {
        // Drops every callback and message on the shared handler, not just the tick.
        handler.removeCallbacksAndMessages(null);
    }

    /** Turns to the page chosen on the bar. */
    public void applySeek() {
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (widget == null) {
            return;
        }
        // One turn per page of distance. For example, seekPage 7 from page 3 turns forward 4
        // times, and seekPage 0 from page 3 turns back 3 times.
        int steps = seekPage - widget.getPageIndex();
        for (int i = 0; i < Math.abs(steps); i++) {
            turn(steps > 0);
        }
    }

    public static Handler getTickHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static Handler getMenuHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static Handler getRepeatHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static long getTickInterval(ChangePageMenuView view) {
        return TICK_MILLIS;
    }
}
