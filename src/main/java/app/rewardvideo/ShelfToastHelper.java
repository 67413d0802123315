/*
 * Shows a toast saying whether a book was added to the shelf, then sends a "show" stat event
 * tagged shelf_added or shelf_toast.
 */
package app.rewardvideo;

import android.content.Context;

import com.example.novelaarmerge.R;

import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;

/**
 * Tells the user whether a book went onto the shelf, and reports it.
 */
public final class ShelfToastHelper {
    private ShelfToastHelper() {
    }

    public static void show(boolean added, Context context, String page, String source, String gid, String cid) {
        // When the caller has no context, the application context from TelreVoHelper shows the
        // toast instead.
        Context c = context != null ? context : TelreVoHelper.getAppContext();
        NovelToast.makeText(c, added ? R.string.novel_shelf_added : R.string.novel_shelf_not_added).show(false);
        NovelStatUtils.sendGidCidStat753("novel", "show", page, added ? "shelf_added" : "shelf_toast", null);
    }
}
