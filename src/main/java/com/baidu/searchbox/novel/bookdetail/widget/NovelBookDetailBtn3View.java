/*
 * Builds a three-button bottom bar with add-to-shelf, start-read and a small remove-ad button, all
 * found by id in initViews. For each child present, bindBook sets a fresh listener and binds the
 * same panel state, in that order. Each child reads a different part of the state (header, body or
 * footer item) and returns early when its part is null. One missing part therefore leaves the
 * other buttons unaffected.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import bl.AddToShelfListener;
import bl.BookDetailListener;
import bl.RemoveAdListener;
import bl.StartReadListener;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.thread.model.PanelState;

public class NovelBookDetailBtn3View extends BaseNovelCustomView {

    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;
    public NovelBookDetailRemoveAdViewSmall removeAdView;


    public NovelBookDetailBtn3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        addToShelfView = findViewById(R.id.btn_add_to_shelf);
        startReadView = findViewById(R.id.btn_start_read);
        removeAdView = findViewById(R.id.btn_remove_ad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_3;
    }

    @Override
    public void updateTheme() {

    }

    /**
     * The listener must be set before each bind, because a child notifies only on its first bind,
     * and a listener set afterwards would never hear of it.
     */
    public void bindBook(PanelState bookInfo, BookDetailListener listener) {
        if (addToShelfView != null) {
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bindBook(bookInfo);
        }
        if (startReadView != null) {
            startReadView.setListener(new StartReadListener());
            startReadView.bindBook(bookInfo);
        }
        if (removeAdView != null) {
            removeAdView.setListener(new RemoveAdListener());
            removeAdView.bindBook(bookInfo);
        }
    }


}
