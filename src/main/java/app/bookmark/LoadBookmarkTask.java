/*
 * Runs on the thread started by the BookmarkManager constructor. It parses the saved file into a
 * BookmarkProto and stores both that message and a builder made from it in the manager. It then
 * posts message 1, so the handler either starts a queued task or marks the manager PROCESSED.
 */
package app.bookmark;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import message.MessageFactory;
import model.data.reader.bookmark.BookmarkProto;

public class LoadBookmarkTask implements Runnable {
    public final File file;
    public final BookmarkManager manager;

    public LoadBookmarkTask(BookmarkManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(this.file);
            this.manager.bookmarks = (BookmarkProto) BookmarkProto.PARSER.parseFrom(fis);
            // If an IOException is thrown before this line, builder stays null and the manager
            // ignores all later edits.
            this.manager.builder = this.manager.bookmarks.toBuilder();
        } catch (IOException e) {
            // read errors are ignored
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {}
            }
            this.manager.handler.obtainMessage(1).sendToTarget();
        }
    }
}
