package novelsdk.core.reader.widget.danmu.core.manager;

import android.content.Context;

/**
 * What danmu the reader shows: the chapter and paragraph span, and whether they are visible.
 */
public class DanmuManager {
    private static DanmuManager sInstance;
    public final Context context;
    public boolean visible;
    public String cid;
    public int start;
    public int end;

    private DanmuManager(Context context) {
        this.context = context;
    }

    public static synchronized DanmuManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DanmuManager(context);
        }
        return sInstance;
    }

    public void show() {
        visible = true;
    }

    public void clear() {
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
