/*
 * Builds a horizontal row in code: a check box that starts hidden, then a vertical column of title
 * and description that takes the remaining width. setData binds an item and updateView draws it,
 * and subclasses extend both. reset clears the bound item and the texts before the row is reused.
 * The ItemClickListener overload of setOnClickListener sends row clicks and check box clicks to
 * separate callbacks.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import novel.shelfgroup.ShelfItemBase;

/**
 * One row of the shelf list: the item's title and description, with a check box in edit mode.
 */
public abstract class NovelBaseShelfItemView extends LinearLayout {
    /** Told when a row, or its check area, is clicked. */
    public interface ItemClickListener {
        void onItemClick(NovelBaseShelfItemView view, ShelfItemBase item);

        void onItemAreaClick(NovelBaseShelfItemView view, ShelfItemBase item);
    }

    public ShelfItemBase data;
    public final TextView titleView;
    public final TextView descView;
    public final CheckBox checkBox;
    public boolean inEditState;
    public boolean lastItem;

    public NovelBaseShelfItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // These are raw pixel values, not scaled by density.
        setPadding(32, 24, 32, 24);
        // A row spans the list's width (a list gives a view with no params wrap_content).
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        addView(checkBox);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        // Text sizes here are in sp, the TextView default unit.
        titleView.setTextSize(16);
        descView = new TextView(context);
        descView.setTextSize(13);
        texts.addView(titleView);
        texts.addView(descView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setData(ShelfItemBase data) {
        this.data = data;
    }

    /** Shows the bound item. */
    public void updateView() {
        // A null item clears both texts rather than keeping the old ones.
        titleView.setText(data == null ? null : data.title);
        descView.setText(data == null ? null : data.description);
    }

    /**
     * This overloads the View method and replaces any earlier row listener; the listener must not
     * be null, since both clicks call it directly.
     */
    public void setOnClickListener(final ItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is read at click time, so a rebound row reports its current item and a
                // reset row reports null.
                listener.onItemClick(NovelBaseShelfItemView.this, data);
            }
        });
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAreaClick(NovelBaseShelfItemView.this, data);
            }
        });
    }

    public void setInEditState(boolean inEditState) {
        this.inEditState = inEditState;
    }

    public void setShowCheckBox(boolean show) {
        // GONE takes the box out of the layout, so the text column shifts to the row's start.
        checkBox.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCheckBoxSelected(boolean selected) {
        checkBox.setChecked(selected);
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setHighlighted(boolean highlighted) {
        setBackgroundColor(highlighted ? 0x1AFF824A : Color.TRANSPARENT);
    }

    /** Clears the row before it is bound again. */
    public void reset() {
        // The check box keeps its visibility; only its checked state, the item and the texts are
        // cleared.
        data = null;
        checkBox.setChecked(false);
        titleView.setText(null);
        descView.setText(null);
    }
}
