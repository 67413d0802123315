package novelsdk.core.reader.widget.danmu.core.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What danmu the reader shows: the chapter and paragraph span, and whether they are visible; its
 * view is the layer over the page that shows the danmu the user sent.
 */
public class DanmuManager {
    private static DanmuManager sInstance;
    public final Context context;
    public boolean visible;
    public String cid;
    public int start;
    public int end;
    private LinearLayout view;

    private DanmuManager(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept for the whole process, as it is, and later ones are
     * ignored.
     */
    public static synchronized DanmuManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DanmuManager(context);
        }
        return sInstance;
    }

    public void show() {
        visible = true;
        // getView makes the layer on first use, so show works even before anything asked for the
        // view.
        getView().setVisibility(View.VISIBLE);
    }

    /** The danmu layer, made once. */
    public View getView() {
        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
        }
        return view;
    }

    /** Shows a danmu the user sent in the layer. */
    public void addUserDanmu(String text) {
        // Each call adds a new row to the layer. clear only resets fields, so rows stay.
        TextView item = new TextView(context);
        item.setText(text);
        ((LinearLayout) getView()).addView(item);
    }

    public void clear() {
        // start and end keep their old values until the next showPageDanmu.
        visible = false;
        cid = null;
    }

    /** Shows the danmu of the paragraphs start..end of the chapter; clear drops the old ones first. */
    public void showPageDanmu(boolean clear, String cid, int start, int end) {
        if (clear) {
            clear();
        }
        this.cid = cid;
        this.start = start;
        this.end = end;
        visible = true;
    }
}
