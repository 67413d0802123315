/*
 * Saves ReaderState's current book to the shelf. It collects the repository items for the book's
 * position id and for that id combined with "-1", then tries to sync them with a FennoVexSyncTask.
 * If execute succeeds, the count of pending syncs goes up; otherwise the same list is queued with
 * ShelfManager for local saving. With no current book nothing happens.
 */
package novel.voice;

import app.novel.shelf.BookShelfHelper;
import app.novel.shelf.FennoVexSyncTask;
import app.reading.progress.ReadProgress;
import novel.util2.ApiCallback;
import novel.util2.ApiTask;
import repository.BookRepository;
import shelfstore.ShelfManager;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveBookRunnable implements Runnable {
    public SaveBookRunnable(VoiceController controller) {
    }

    @Override
    public void run() {
        ReadProgress book = ReaderState.getInstance().currentBook;
        if (book != null) {
            List list = new ArrayList();
            list.add(BookRepository.getInstance().findItem(book.positionId));
            String cid = StringUtils.combine(book.positionId, "-1");
            list.add(BookRepository.getInstance().findItem(cid));
            if (list.size() > 0) {
                ApiCallback callback = BookShelfHelper.createCallback(list, true);
                boolean success = false;
                if (!list.isEmpty()) {
                    ApiTask task = new FennoVexSyncTask(list, "", true);
                    task.callback = callback;
                    // The return value of execute picks the path: true bumps
                    // BookShelfHelper.pendingCount, and false falls through to the local queue
                    // below.
                    success = task.execute();
                    if (success) {
                        BookShelfHelper.pendingCount++;
                    }
                }
                // 同步失败时交给本地书架保存
                if (!success) {
                    ShelfManager.instance.enqueue(list);
                }
            }
        }
    }
}
