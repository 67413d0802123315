package com.baidu.searchbox.novel.shelf.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one shelf list row; without a view it holds an empty one.
 */
public class NovelViewHolder extends RecyclerView.ViewHolder {
    /**
     * The context is not used; the row is itemView.
     */
    public NovelViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public NovelViewHolder(Context context) {
        // Holds a fresh empty view built from the context.
        super(new View(context));
    }
}
