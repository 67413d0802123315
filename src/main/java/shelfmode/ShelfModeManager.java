/*
 * One RecyclerView is shared between two ShelfAdapter instances, and setMode swaps which adapter
 * and layout manager it shows. On a switch, the books of the old adapter move to the new one. The
 * header views move across too, so only the adapter on screen holds them. The edit listener goes
 * on both adapters up front, while the click callback is given to an adapter only when it is first
 * shown.
 */
package shelfmode;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import listener.LongListener;
import novel.shelf.adapter.linear.NovelLinearShelfAdapter;
import novelsdk.core.ui.shelf.adapter.ShelfAdapter;

/**
 * Switches the shelf between its list mode (0) and its grid mode (1, three books a row), each with
 * its own adapter over the same header views.
 */
public class ShelfModeManager {
    public static final int MODE_LIST = 0;
    public static final int MODE_GRID = 1;
    private static final int GRID_COLUMNS = 3;
    public final Context context;
    public final RecyclerView recyclerView;
    public ShelfAdapter listAdapter;
    public ShelfAdapter gridAdapter;
    public ShelfAdapter currentAdapter;
    public List<View> headerViews;
    public NovelBaseShelfItemView.ItemClickListener callback;
    /**
     * Starts at -1, so the first setMode call never takes the early return.
     */
    public int mode = -1;

    public ShelfModeManager(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        listAdapter = new ShelfAdapter(new NovelLinearShelfAdapter());
        gridAdapter = new ShelfAdapter(new NovelLinearShelfAdapter());
    }

    /**
     * Sets the listener on both adapters, so it stays in place across mode switches.
     */
    public void setItemListener(LongListener listener) {
        listAdapter.baseAdapter.editCallback = listener;
        gridAdapter.baseAdapter.editCallback = listener;
    }

    public void setMode(int mode) {
        // Any value other than 1 means list mode. For example, setMode(5) shows the list.
        int newMode = mode == MODE_GRID ? MODE_GRID : MODE_LIST;
        if (newMode == this.mode && currentAdapter != null) {
            return;
        }
        ShelfAdapter old = currentAdapter;
        this.mode = newMode;
        currentAdapter = newMode == MODE_GRID ? gridAdapter : listAdapter;
        // The books are handed over only on a real switch, and the old adapter drops its headers
        // because a view can have only one parent list.
        if (old != null && old != currentAdapter) {
            currentAdapter.baseAdapter.setBooks(old.getBookList());
            old.clearHeaderViews();
        }
        // The callback is copied only while the adapter has no listener, so a callback changed
        // later does not reach an adapter already shown.
        if (currentAdapter.baseAdapter.itemClickListener == null) {
            currentAdapter.baseAdapter.itemClickListener = callback;
        }
        // The headers are cleared first so that setting them again does not add them twice.
        if (headerViews != null) {
            currentAdapter.clearHeaderViews();
            currentAdapter.setHeaderViews(headerViews);
        }
        // A new layout manager is made on each switch because one instance cannot be shared
        // between layouts.
        recyclerView.setLayoutManager(newMode == MODE_GRID
                ? new GridLayoutManager(context, GRID_COLUMNS) : new LinearLayoutManager(context));
        recyclerView.setAdapter(currentAdapter);
    }
}
