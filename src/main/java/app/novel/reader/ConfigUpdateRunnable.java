/*
 * Clears the caches of the active book view that ReaderUtils returns, and does nothing when there
 * is none.
 */
package app.novel.reader;

import app.reader.progress.ReadingProgress;

public class ConfigUpdateRunnable implements Runnable {
    @Override
    public void run() {
        ReadingProgress progress = ReaderUtils.getActiveBookView();
        if (progress == null) {
            return;
        }
        progress.clearCaches();
    }

    public ConfigUpdateRunnable(MenuController controller) {}
}
