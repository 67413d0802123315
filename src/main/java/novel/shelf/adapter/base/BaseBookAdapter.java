/*
 * Holds the book list, the edit flag and the listeners that plain book-row adapters such as
 * ShelfBookAdapter read while binding. The list is created lazily, so getBooks never returns null.
 */
package novel.shelf.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.BookShelfItemInfo;
import listener.LongListener;

public abstract class BaseBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean inEditState = false;// 书架是否处于编辑态
    public ArrayList<BookShelfItemInfo> books;// 需要展示的相关书籍
    public NovelBaseShelfItemView.ItemClickListener itemClickListener;
    public LongListener editCallback;

    public List<BookShelfItemInfo> getBooks() {
        if (null == books) {
            books = new ArrayList<>();
        }
        return books;
    }

    public void setOnItemClickListener(NovelBaseShelfItemView.ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The list is refilled in place and keeps the same reference. A null argument only empties it
     * and does not call notifyDataSetChanged, while a non-null argument refreshes every row.
     */
    public void setBooks(List<BookShelfItemInfo> items) {
        if (null == books) {
            books = new ArrayList<>();
        }
        if (null != items) {
            books.clear();
            books.addAll(items);
            notifyDataSetChanged();
        } else {
            books.clear();
        }
    }
}
