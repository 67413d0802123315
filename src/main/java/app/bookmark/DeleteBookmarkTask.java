/*
 * Runs on a worker thread after a bookmark is removed: it overwrites the bookmark file with the
 * manager's current list, then posts message 3 to the manager's handler so the next queued file
 * task can start.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeleteBookmarkTask implements Runnable {
    public final BookmarkManager manager;

    public DeleteBookmarkTask(BookmarkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            File f = new File(this.manager.filePath);
            fos = new FileOutputStream(f);
            fos.write(this.manager.builder.build().toByteArray());
            fos.flush();
        } catch (IOException e) {
            // write errors are ignored
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {}
            }
            // Posted from finally, so the queue advances even when opening or writing the file
            // fails.
            this.manager.handler.obtainMessage(3).sendToTarget();
        }
    }
}
