/*
 * Forwards a click on a row's child view to the adapter's item listener. Position and listener are
 * both read at click time, so a moved row reports its current position and a cleared listener
 * makes the click do nothing.
 */
package com.meltara.speech.ui;

import android.view.View;

public class AdapterClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseRecyclerAdapter.ViewHolder holder;

    public AdapterClickListener(BaseRecyclerAdapter adapter, BaseRecyclerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        BaseRecyclerAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(adapter, v, position);
        }
    }
}
