/*
 * Restarts the player returned by the current AndroidLibrary's getWidget on every page event,
 * whatever the event code or parameters.
 */
package app.lastpage;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.android.assets.AndroidLibrary;
import app.cache2.PageEventListener;
import bc.TtsPlayer;

public class CacheResetListener implements PageEventListener {
    public CacheResetListener(CatalogLoadListener catalogLoadListener) {
    }

    @Override
    public void onEvent(int event, Object... param) {
        TtsPlayer aw;

        AndroidLibrary lirary = (AndroidLibrary) ZLibrary.Instance();
        // The library and its reader view must both exist. Otherwise the event is dropped and the
        // player is left untouched.
        if (lirary == null || lirary.getReaderView() == null) {
            return;
        } else {
            aw = lirary.getWidget();
            if (aw == null) {
                return;
            }
        }
        aw.reset();
        aw.start();
    }
}
