/*
 * Serializes the bookmark file work on the looper it is given, which is the main looper in
 * BookmarkManager. Each completion message from the load, add or delete task starts the next
 * queued task on a new thread. When the queue is empty, it marks the manager PROCESSED so the next
 * edit can start its own thread.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import model.data.reader.bookmark.SyncState;

public class BookmarkHandler extends Handler {
    public final BookmarkManager owner;

    public BookmarkHandler(BookmarkManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1, 2 and 3 are sent by the load, add and delete tasks; code 4 is handled the same
        // way.
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                // A background task has finished: start the next queued one, if any.
                Runnable task = null;
                if (this.owner.pendingTasks != null && this.owner.pendingTasks.size() > 0) {
                    task = (Runnable) this.owner.pendingTasks.removeFirst();
                }
                if (task != null) {
                    new Thread(task, "bookmark_task").start();
                } else {
                    this.owner.state = SyncState.PROCESSED;
                }
        }
    }
}
