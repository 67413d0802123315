/*
 * Binds BaseShelfAdapter's displayItems (book, group and ad rows) to linear list views.
 * getItemViewType reports each item's getCount() as the view type, and onCreateViewHolder maps
 * that type to a view class. Both onBindViewHolder variants reset the view, push the edit state,
 * data and listeners, and then call updateView. Creating the ad container stores it in
 * adContainer, and from then on setBooks inserts an ad row at position 0.
 */
package novel.shelf.adapter.linear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfADView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearGroupItemView;

import java.util.List;

import app.config4.ClickThrottle;
import app.novel.ui2.BookShelfItemInfo;
import novel.shelf.adapter.base.BaseShelfAdapter;
import novel.shelfgroup.ShelfItemBase;

public class NovelLinearShelfAdapter extends BaseShelfAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Type 0 builds a book row, 1 a group row, 2 an ad view and 3 the ad container. Any other
        // type falls back to a book row.
        switch (viewType) {
            case 0:
                NovelLinearBookShelfItemView mNovelLinearBookShelfItemView = new NovelLinearBookShelfItemView(context);
                return new NovelViewHolder(context,mNovelLinearBookShelfItemView);
            case 1:
                NovelLinearGroupItemView mNovelLinearGroupShelfItemView = new NovelLinearGroupItemView(context);
                return new NovelViewHolder(context, mNovelLinearGroupShelfItemView);
            case 2:
                NovelLinearBookShelfADView mNovelLinearBookShelfADView = new NovelLinearBookShelfADView(context);
                return new NovelViewHolder(context, mNovelLinearBookShelfADView);
            case 3:
                // One container instance is built and reused for every type-3 holder. It is first
                // removed from its old parent, because an Android view can have only one parent.
                if (null == adContainer) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(parent.getContext());
                }
                ClickThrottle.removeFromParent(adContainer);
                return new NovelViewHolder(context, adContainer);
        }
        NovelLinearBookShelfItemView mLinearBookItemView = new NovelLinearBookShelfItemView(context);
        return new NovelViewHolder(context, mLinearBookItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;

        if (null == displayItems) {
            return;
        }
        ShelfItemBase item = null;
        // An out-of-range position leaves item null, and that null is still passed to setData
        // below.
        if (position >= 0 && position < displayItems.size()) {
            item = displayItems.get(position);
        }

        if (view instanceof NovelLinearGroupItemView) {
            NovelLinearGroupItemView groupItemView = (NovelLinearGroupItemView) view;
            groupItemView.reset();
        } else if (view instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) view;
            itemView.reset();
            // The edit callback is stored on the data item, not on the view, so each item bound
            // while a callback is set keeps it. The checkbox selection mirrors hasDownloadMark.
            if(item instanceof BookShelfItemInfo){
                BookShelfItemInfo itemInfo = (BookShelfItemInfo)item;
                if (null != editCallback) {
                    itemInfo.listener = editCallback;
                }
                itemView.setCheckBoxSelected(itemInfo.hasDownloadMark);
            }
        } else if (view instanceof NovelLinearBookShelfADView) {
            NovelLinearBookShelfADView mNovelLinearBookShelfADView = (NovelLinearBookShelfADView) view;
        }

        // Binding shared by every NovelBaseShelfItemView subclass. The edit state is set before
        // setData, checkbox visibility follows the edit state, and updateView runs after the data
        // and flags are in place.
        if (view instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView itemView = (NovelBaseShelfItemView) view;
            itemView.setInEditState(this.inEditState);
            itemView.setData(item);
            if (null != itemClickListener) {
                itemView.setOnClickListener(itemClickListener);
            }
            itemView.setShowCheckBox(this.inEditState);
            itemView.updateView();
            // True only for the final row: with 4 rows, position 3.
            itemView.setLastItem((position == ((displayItems != null) ? displayItems.size() : 0) - 1));
            // The highlight is cleared on every bind, so a recycled view does not carry one over.
            itemView.setHighlighted(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;

        if (null == displayItems) {
            return;
        }
        ShelfItemBase item = null;
        if (position >= 0 && position < displayItems.size()) {
            item = displayItems.get(position);
        }

        if (view instanceof NovelLinearGroupItemView) {
            NovelLinearGroupItemView groupItemView = (NovelLinearGroupItemView) view;
            groupItemView.reset();
        } else if (view instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) view;
            itemView.reset();
            if(item instanceof BookShelfItemInfo){
                BookShelfItemInfo itemInfo = (BookShelfItemInfo)item;
                if (null != editCallback) {
                    itemInfo.listener = editCallback;
                }
                itemView.setCheckBoxSelected(itemInfo.hasDownloadMark);
            }
        } else if (view instanceof NovelLinearBookShelfADView) {
            NovelLinearBookShelfADView mNovelLinearBookShelfADView = (NovelLinearBookShelfADView) view;
        }

        if (view instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView itemView = (NovelBaseShelfItemView) view;
            itemView.setInEditState(this.inEditState);
            itemView.setData(item);
            if (null != itemClickListener) {
                itemView.setOnClickListener(itemClickListener);
            }
            itemView.setShowCheckBox(this.inEditState);
            itemView.updateView();
            itemView.setLastItem((position == ((displayItems != null) ? displayItems.size() : 0) - 1));
            itemView.setHighlighted(false);
        }
    }

    @Override
    public int getItemCount() {
        if (null != displayItems) {
            return displayItems.size();
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position reports type 0, which builds a book row.
        if (null != displayItems && position >= 0 && position <= displayItems.size() - 1) {
            return displayItems.get(position).getCount();
        } else {
            return 0;
        }
    }

}
