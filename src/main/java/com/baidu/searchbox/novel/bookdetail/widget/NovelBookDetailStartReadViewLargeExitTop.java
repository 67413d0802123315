/*
 * Shows the start-read button for the exit-top bar, mirroring the large start-read button. Its
 * label and tag visibility come from the body item, its theme uses the start-read background and
 * colour, and bindBook posts a click task. It differs in its layout, in posting
 * StartReadExitTopClickTask, and in calling onStartReadExitTop on a StartReadExitTopListener. As
 * with the sibling buttons, the listener hears only the first bind that finds a body item.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import bl.StartReadExitTopListener;
import app.bookdetail.click.StartReadExitTopClickTask;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.thread.model.PanelState;

import novel.util.NovelUtil;

public class NovelBookDetailStartReadViewLargeExitTop extends BaseNovelCustomView {

    public TextView text;
    public View shuquanTag;

    /**
     * NovelBookDetailBtn2ExitTopView sets this before bindBook; a non-null value must be a
     * StartReadExitTopListener because of the cast in bindBook.
     */
    public Listener listener;
    public boolean notified = false;

    public NovelBookDetailStartReadViewLargeExitTop(Context context, AttributeSet attrs) {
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
        return R.layout.novel_view_book_detail_start_read_large_exit_top;
    }

    @Override
    public void updateTheme() {
        if (text != null) {
            text.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_shape_book_detail_start_read_bg));
            text.setTextColor(NovelUtil.getThemeColor(R.color.GC84));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindBook(PanelState bookInfo) {
        if (bookInfo == null){
            return;
        }
        // A null body item returns before anything is shown or posted, leaving notified false.
        if (bookInfo.bodyItem == null) {
            return;
        }
        if (text != null) {
            text.setText(bookInfo.bodyItem.btnContent);
        }

        // A true tip flag shows the tag; false hides it with GONE so it takes no space.
        if (shuquanTag != null) {
            shuquanTag.setVisibility(bookInfo.bodyItem.tipContent ? View.VISIBLE : View.GONE);
        }
        post(new StartReadExitTopClickTask(this, bookInfo));

        // notify the listener only once, on the first bind
        if (!notified) {
            notified = true;
            if (listener != null) {
                ((StartReadExitTopListener) listener).onStartReadExitTop(bookInfo);
            }
        }
    }

}
