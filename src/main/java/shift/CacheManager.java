package shift;

/**
 * Redraws the reader's pages on the UI thread.
 */
public class CacheManager implements Runnable {
    public final ShiftPageAdapter adapter;

    public CacheManager(ShiftPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Holds no state; every run redraws the whole list.
        adapter.notifyDataSetChanged();
    }
}
