/*
 * Handles the catalog result of a DownloadDirectoryTask for one cardId. On failure it releases the
 * card's running entry and sends an empty Message to the task's handler. On success, when
 * buildDownloadDiff returns true, it may mark the book as added to the shelf and reports the
 * download through TaskExecutor; the running entry is released in both cases.
 */
package app.novel.catalog;

import android.os.Message;
import android.util.Log;

import ad.model.CatalogBook;
import app.reader.download.TaskExecutor;
import app.fennovex.BookDatabase;
import novel.util2.ApiCallback;

public class StoryDownloadCallback implements ApiCallback {
    public final DownloadDirectoryTask task;
    public final Long cardId;
    public final Boolean auth;
    public final Long ownerId;
    public final boolean source;

    public StoryDownloadCallback(DownloadDirectoryTask task, Long cardId, Boolean auth, Long ownerId, boolean source) {
        this.task = task;
        this.cardId = cardId;
        this.auth = auth;
        this.ownerId = ownerId;
        this.source = source;
    }

    @Override
    public void onFailure() {
        // 从任务列表里移除该节点
        DownloadDirectoryTask.releaseRunning(this.task, cardId);
        Message msg = Message.obtain();
        DownloadDirectoryTask.getHandler(this.task)
                .sendMessage(msg);
    }

    @Override
    public void onSuccess(Object o) {
        // A result that is not a CatalogBook throws ClassCastException before the running entry is
        // released.
        CatalogBook book = (CatalogBook) o;

        if (this.task.buildDownloadDiff(cardId, book)) {
            if (TaskExecutor.isDebug()) {
                Log.d(TaskExecutor.TAG, " begin to download story");
            }

            DownloadDirectoryTask.getValues(this.task)
                    .getAsString("key_novel_card");

            // Shelf marking needs auth to be explicitly true, a non-null owner and the source
            // flag; a null auth counts as false.
            if (auth != null && auth.booleanValue() && ownerId != null
                    && source) {
                BookDatabase.getInstance().setBookShelfAdded(true, cardId);
            }

            TaskExecutor.getInstance(DownloadDirectoryTask.getContext(this.task))
                    .report(DownloadDirectoryTask.getValues(this.task)
                                    .getAsString("download_url"),
                            DownloadDirectoryTask.getValues(this.task)
                                    .getAsString("key_content_disposition"),
                            "text/plain-story",
                            DownloadDirectoryTask.getValues(this.task));
        }

        // 从任务列表里移除该节点
        DownloadDirectoryTask.releaseRunning(this.task, cardId);
    }
}
