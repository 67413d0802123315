/*
 * Runnable that recursively deletes the offline data directory that OfflineUtils derives from the
 * stored id.
 */
package app.novel.catalog;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final long id;

    public FileDeleteTask(long id) {
        this.id = id;
    }

    @Override
    public void run() {
        String dataDir = OfflineUtils.getOfflineDataDir(this.id);
        OfflineUtils.deleteRecursive(new File(dataDir));
    }
}
