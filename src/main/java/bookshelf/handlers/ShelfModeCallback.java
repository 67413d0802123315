/*
 * Reapplies the saved shelf mode when a mode event arrives. It reads the mode from the shelf
 * preferences, sets it on the tab's mode manager, and installs that manager's current adapter on
 * the tab. It then reports the list's current scroll offset to the home activity, if that is what
 * hosts the tab.
 */
package bookshelf.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.callback2.EventCallback;
import app.events.ModeEvent;
import prefs.NovelPrefs;

public class ShelfModeCallback implements EventCallback {
    public final NovelBookShelfTab tab;

    public ShelfModeCallback(NovelBookShelfTab t) {
        this.tab = t;
    }

    @Override
    public void onEvent(Object event) {
        ModeEvent evt = (ModeEvent) event;
        NovelPrefs prefs = NovelPrefs.getStore("NOVEL_SP_BOOK_SHELF");
        SharedPreferences sp = prefs.prefs;
        // Falls back to mode 2 both when the store has no preferences and when the key was never
        // saved.
        int mode = sp != null ? sp.getInt("key_book_shelf_mode", 2) : 2;
        if (NovelBookShelfTab.getShelfModeManager(tab) != null) {
            NovelBookShelfTab.getShelfModeManager(tab).setMode(mode);
            // The adapter is read after setMode, so the tab gets the adapter for the new mode.
            NovelBookShelfTab.setBookAdapter(tab, NovelBookShelfTab.getShelfModeManager(tab).currentAdapter);
        }
        Context ctx = NovelBookShelfTab.getTabContext(tab);
        if (ctx instanceof NovelHomeActivity) {
            int offset = NovelBookShelfTab.getRecyclerView(tab).computeVerticalScrollOffset();
            ((NovelHomeActivity) ctx).onShelfScrollChanged(offset, true);
        }
    }
}
