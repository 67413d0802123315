package app.reader.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the lite reader's page list, bound to one page. */
public abstract class PageViewHolder<T> extends RecyclerView.ViewHolder {
    public PageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called each time a row is reused for a page, so every view state must be set here.
     */
    public abstract void bind(T item, int position);
}
