package app.novel.catalog;

import app.reading.progress.ReaderManager;
import telrevo.TelreVoHelper;

/**
 * Lays out and repaints the reader's pages again, once the ad-free reward ran out.
 */
public class PageRenderer implements Runnable {
    public PageRenderer(AdRewardManager manager) {
    }

    @Override
    public void run() {
        // Goes through the app-wide ReaderManager, so no reference to the reader screen is needed.
        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("resetAndRepaint", null);
    }
}
