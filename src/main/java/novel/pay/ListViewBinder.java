package novel.pay;

import android.text.TextUtils;
import android.widget.ListView;

public class ListViewBinder {

    // current target ListView for scroll/touch coordination
    public ListView listView;
    // last query token to avoid redundant updates
    public String lastQuery;
    // state flags driving UI adjustments
    public boolean isScrolling;
    public boolean isTouching;
    /**
     * Process-wide singleton, so only one ListView is bound at any time.
     */
    public static volatile ListViewBinder INSTANCE;

    public static ListViewBinder getInstance() {
        if (INSTANCE == null) {
            synchronized (ListViewBinder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ListViewBinder();
                }
            }
        }
        return INSTANCE;
    }

    public void bindListView(ListView listView) {
        // guard against null or re-bind of same view
        if (listView == null) {
            return;
        }
        if (this.listView == listView) {
            return;
        }
        // Binding a different list replaces the reference. Listeners set on the previous list are
        // not removed here.
        this.listView = listView;
        // wire input handlers
        this.listView.setOnTouchListener(new TouchConsumer(this));
        this.listView.setOnScrollListener(new PageScrollListener(this));
    }

    /**
     * Returns whether the query differs from the last stored one. For example, "a" then "a" gives
     * true, then false. Null counts as empty.
     */
    public boolean updateQuery(String query) {
        // empty tokens count as changed and are not stored
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        // detect change
        boolean changed = !query.equals(this.lastQuery);
        this.lastQuery = query;
        return changed;
    }
}
