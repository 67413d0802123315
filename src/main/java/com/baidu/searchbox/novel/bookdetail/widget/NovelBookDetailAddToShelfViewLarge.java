/*
 * Shows a bottom-bar add-to-shelf button whose label comes from the panel state's header item,
 * with a tag image shown or hidden by that item's tip flag. The base view drives the lifecycle:
 * this class inflates its layout, finds both children in initViews, and restyles the text for the
 * current theme in updateTheme. bindBook relies on initViews having run, since it fills those
 * children. It then posts a click task, notifies the listener on the first bind only, and
 * registers a ShelfChangeEvent callback through NovelStatUtils. On detach the view unregisters
 * itself from BusHolder's bus.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import bl.AddToShelfListener;
import app.bookdetail.click.AddToShelfCallback;
import app.bookdetail.click.AddToShelfClickTask;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.thread.model.PanelState;

import app.bus.BusHolder;

import app.rewardvideo.NovelStatUtils;

import novel.util.NovelUtil;

import shelfevent.ShelfChangeEvent;

public class NovelBookDetailAddToShelfViewLarge extends BaseNovelCustomView {

    public TextView text;
    public View shuquanTag;

    /**
     * Containers set this before bindBook, which casts it to AddToShelfListener, so a non-null
     * value must be of that type.
     */
    public Listener listener;
    /**
     * Guards the one-time listener call and is never reset, so later binds with new state do not
     * notify again.
     */
    public boolean notified = false;

    public NovelBookDetailAddToShelfViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {}

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        text = findViewById(R.id.tv_text);
        shuquanTag = findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_large;
    }

    @Override
    public void updateTheme() {
        if (text != null) {
            text.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            text.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindBook(PanelState bookInfo) {
        if (bookInfo == null){
            return;
        }
        // Without a header item nothing is shown, posted, notified or registered, and notified
        // stays false, so a later bind can still notify.
        if (bookInfo.headerItem == null) {
            return;
        }
        if (text != null) {
            text.setText(bookInfo.headerItem.btnContent);
        }

        if (shuquanTag != null) {
            shuquanTag.setVisibility(bookInfo.headerItem.tipContent ? View.VISIBLE : View.GONE);
        }

        // Posting runs the click task later on the UI thread, not during this call.
        this.post(new AddToShelfClickTask(this, bookInfo));

        // notify the listener only once, on the first bind
        if (!notified) {
            notified = true;
            if (listener != null) {
                ((AddToShelfListener) listener).onAddToShelf(bookInfo);
            }
        }

        // This runs on every bind that passes the null checks, not only the first.
        NovelStatUtils.registerEvent(this, ShelfChangeEvent.class, new AddToShelfCallback(this, bookInfo));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unregister from the event bus
        BusHolder.getInstance().unregister(this);
    }
}
