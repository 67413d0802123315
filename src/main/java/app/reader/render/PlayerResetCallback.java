/*
 * Load callback that restarts speech playback: on any event it resets and starts the TtsPlayer
 * widget, stopping quietly if the library, the reader view or the widget is missing. The chapter
 * callback passed in is not kept.
 */
package app.reader.render;

import app.android.assets.AndroidLibrary;
import app.cache2.PageEventListener;
import bc.TtsPlayer;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public class PlayerResetCallback implements PageEventListener {
    public PlayerResetCallback(ChapterLoadCallback callback) {
    }

    @Override
    public void onEvent(int event, Object... extras) {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library != null) {
            if (library.getReaderView() == null) return;
            TtsPlayer view = library.getWidget();
            if (view == null) return;
            view.reset();
            view.start();
        }
    }
}
