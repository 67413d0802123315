/*
 * Applies a loaded reading progress to the reader. On event 0 whose single extra is a
 * ReadProgress, its json is parsed as the comment configuration. When the reader view, the widget
 * and the menu controller all exist, a MenuRefreshTask is then posted to refresh the main menu;
 * other events and extras are ignored.
 */
package app.reader.render;

import android.os.Handler;
import android.os.Looper;

import app.android.assets.AndroidLibrary;
import app.cache2.PageEventListener;
import app.novel.reader.MenuController;
import app.reading.progress.ReadProgress;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import reader.controller.ReaderController;

public class MenuEventHandler implements PageEventListener {
    public final ReaderController reader;

    public MenuEventHandler(ReaderController controller) {
        reader = controller;
    }

    @Override
    public void onEvent(int event, Object... extras) {
        if (event != 0) return;
        if (extras == null || extras.length != 1) return;
        Object arg0 = extras[0];
        if (arg0 instanceof ReadProgress) {
            String json = ((ReadProgress) arg0).json;
            reader.parseCommentConfig(json);
            AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
            if (library != null && library.getReaderView() != null) {
                ZLAndroidWidget view = library.getWidget();
                if (view == null) return;
                MenuController menuController = MenuController.instance;
                if (menuController == null) return;
                // Posting to the main looper makes the menu refresh run on the UI thread, whatever
                // thread delivered the event.
                new Handler(Looper.getMainLooper()).post(new MenuRefreshTask(this, menuController));
            }
        }
    }
}
