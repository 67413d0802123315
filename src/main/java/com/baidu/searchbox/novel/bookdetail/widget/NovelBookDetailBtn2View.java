/*
 * Builds a two-button bottom bar of add-to-shelf and regular start-read buttons, looked up by id
 * once the layout is inflated. bindBook sets a new listener on each child before binding the
 * shared panel state, because a child reads its listener during bind and notifies it only on its
 * first bind. Only the add-to-shelf listener wraps the caller's BookDetailListener. It differs
 * from the exit-top bar only in its layout and the type of its start-read child.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import bl.AddToShelfListener;
import bl.BookDetailListener;
import bl.StartReadListener;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.thread.model.PanelState;

public class NovelBookDetailBtn2View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {}

    @Override
    public void initData() {}

    @Override
    public void initListeners() {}

    @Override
    public void initViews() {
        addToShelfView = findViewById(R.id.btn_add_to_shelf);
        startReadView = findViewById(R.id.btn_start_read);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2;
    }

    @Override
    public void updateTheme() {}

    public void bindBook(PanelState bookInfo, BookDetailListener listener) {
        if (addToShelfView != null) {
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bindBook(bookInfo);
        }
        if (startReadView != null) {
            startReadView.setListener(new StartReadListener());
            startReadView.bindBook(bookInfo);
        }
    }
}
