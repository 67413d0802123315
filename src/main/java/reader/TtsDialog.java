package reader;

import android.util.SparseArray;
import android.widget.AbsListView;

/**
 * Lets several scroll listeners share one list: set it as the list's scroll listener and each
 * listener added under its own key gets every scroll event.
 */
public class TtsDialog implements AbsListView.OnScrollListener {
    private final SparseArray<AbsListView.OnScrollListener> listeners = new SparseArray<>();

    /** A listener added under a key already in use replaces the earlier one. */
    public void addListener(int key, AbsListView.OnScrollListener listener) {
        listeners.put(key, listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
