/*
 * Restarts speech playback after the page changed. On any event, regardless of its type or extras,
 * it compares the primary reader's page index with the index captured at construction; if they
 * differ, the TtsPlayer widget is reset and started again.
 */
package app.reader.render;

import app.android.assets.AndroidLibrary;
import app.cache2.PageEventListener;
import bc.TtsPlayer;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.controller.ReaderController;

public class PageChangeCallback implements PageEventListener {

    public final ReaderController reader;
    public final int initialIndex;

    public PageChangeCallback(ReaderController reader2, int initialIndex2) {
        reader = reader2;
        initialIndex = initialIndex2;
    }

    @Override
    public void onEvent(int event, Object... extras) {
        // For example, an index captured as 3 that is now 4 triggers a restart, while one still at
        // 3 does nothing.
        if (this.initialIndex != this.reader.primaryReader.pageState.index) {
            AndroidLibrary androidLibrary = (AndroidLibrary) ZLibrary.Instance();
            if (androidLibrary != null && androidLibrary.getReaderView() != null) {
                TtsPlayer zLAndroidWidget = androidLibrary.getWidget();
                if (zLAndroidWidget != null) {
                    zLAndroidWidget.reset();
                    zLAndroidWidget.start();
                }
            }
        }
    }
}
