package novelsdk.core.ui.shelf.adapter;

import android.view.View;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import app.novel.ui2.BookShelfItemInfo;
import novel.shelf.adapter.base.BaseShelfAdapter;
import novel.shelf.adapter.base.HeaderFooterAdapter;

/**
 * The shelf list as the recycler view shows it: the header views, then the shelf adapter's books.
 */
public class ShelfAdapter extends HeaderFooterAdapter {
    public final BaseShelfAdapter baseAdapter;

    public ShelfAdapter(BaseShelfAdapter baseAdapter) {
        super(baseAdapter);
        this.baseAdapter = baseAdapter;
    }

    public List<BookShelfItemInfo> getBookList() {
        // This is the shelf adapter's own list, not a copy, so changing it changes the shelf.
        return baseAdapter.books;
    }

    public void setBookList(List<BookShelfItemInfo> books) {
        baseAdapter.setBooks(books);
    }

    public void setItems(List<BookShelfItemInfo> books) {
        // Same as setBookList.
        setBookList(books);
    }

    public void setItemClickListener(NovelBaseShelfItemView.ItemClickListener listener) {
        baseAdapter.itemClickListener = listener;
    }

    public void clearHeaderViews() {
        clearHeaders();
    }

    public void setHeaderViews(List<View> views) {
        // Adds to the current headers. Call clearHeaderViews first to replace them.
        addHeaders(views);
    }

    /** The book position of a list position, -1 for a header or footer. */
    public int toAdapterPosition(int position) {
        return getInnerPosition(position);
    }

    /** The books are shown again; the list observes this wrapper, not the shelf adapter. */
    public void refresh(boolean inSearchState) {
        baseAdapter.refresh(inSearchState);
        notifyDataSetChanged();
    }
}
