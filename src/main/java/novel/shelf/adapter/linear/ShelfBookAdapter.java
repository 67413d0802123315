/*
 * Shows BaseBookAdapter's books as a plain linear list, one NovelLinearBookShelfItemView per
 * entry. Every row has the same view type and there is no grouping or ad row. Only the first row
 * gets top padding.
 */
package novel.shelf.adapter.linear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

import app.novel.ui2.BookShelfItemInfo;
import novel.shelf.adapter.base.BaseBookAdapter;

public class ShelfBookAdapter extends BaseBookAdapter {

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        NovelLinearBookShelfItemView linearItemView = new NovelLinearBookShelfItemView(context);
        return new NovelViewHolder(context, linearItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        View view = holder.itemView;

        if (view instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView mNovelLinearBookShelfItemView = (NovelLinearBookShelfItemView) view;
            mNovelLinearBookShelfItemView.reset();
            // books is non-null here: getItemCount returns 0 when it is null, and RecyclerView
            // binds only positions below that count.
            BookShelfItemInfo item = books.get(position);
            if (null != editCallback) {
                item.listener = editCallback;
            }
            mNovelLinearBookShelfItemView.setInEditState(this.inEditState);
            mNovelLinearBookShelfItemView.setData(item);
            if (null != itemClickListener) {
                mNovelLinearBookShelfItemView.setOnClickListener(itemClickListener);
            }
            mNovelLinearBookShelfItemView.setShowCheckBox(this.inEditState);
            // The edit callback is set on the data item, and the checkbox selection mirrors
            // hasDownloadMark.
            mNovelLinearBookShelfItemView.setCheckBoxSelected(item.hasDownloadMark);
            mNovelLinearBookShelfItemView.updateView();

            // add paddingTop
            int topPadding = position == 0 ? 30 : 0;
            mNovelLinearBookShelfItemView.setPadding(0, topPadding, 0, 0);
            // True only for the final book: with 4 books, position 3.
            mNovelLinearBookShelfItemView.setLastItem((position == ((books != null) ? books.size() : 0) - 1));
            mNovelLinearBookShelfItemView.setHighlighted(false);
        }
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }
}
