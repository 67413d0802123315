/*
 * Runs on a worker thread after a bookmark is added: it overwrites the bookmark file with the
 * manager's whole current list, then posts message 2 so the manager's handler can start the next
 * queued file task.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddBookmarkTask implements Runnable {
    public final BookmarkManager manager;

    public AddBookmarkTask(BookmarkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        File file = new File(this.manager.filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // build() freezes the builder's list, and the manager's next edit copies it first, so
            // the bytes written here do not change under later edits.
            fos.write(this.manager.builder.build().toByteArray());
            fos.flush();
        } catch (IOException e) {
            // write errors are ignored
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e1) {}
            }
            // Posted from finally, so the queue moves on even when opening or writing the file
            // fails.
            this.manager.handler.obtainMessage(2).sendToTarget();
        }
    }
}
