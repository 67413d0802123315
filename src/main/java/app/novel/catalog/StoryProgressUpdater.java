/*
 * Writes one reading-progress update to BookDatabase when run as the task queued by
 * ProgressReceiver, choosing the path by type. Type 0 updates rows matching the book's gid, then
 * broadcasts a progress-update intent within the app. Type 4 updates a local txt book's rows only
 * if that book exists. Any other type loads the online book and updates its progress, first
 * merging chapter id and title into stored JSON chapter data where that applies; errors on this
 * path are swallowed.
 */
package app.novel.catalog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.model.OnlineBookInfo;
import app.download.DownloadBookInfo;
import app.fennovex.BookDatabase;
import app.fennovex.ProgressUpdateQuery;
import app.fennovex.TxtProgressQuery;
import app.reader.storage.BookColumn;
import text.StringUtils;

public class StoryProgressUpdater implements Runnable {

    public int chapterType;
    public float chapterProgress;
    public String bookId;
    /**
     * Selects the path in run: 0, 4, or anything else.
     */
    public int type;
    public String readPosition;
    public float progress;
    /**
     * Not final because the online path in run may replace it with a JSON string.
     */
    public String chapterTitle;
    public String chapterId;
    public Context context;

    public StoryProgressUpdater(ProgressReceiver progressReceiver, Context context, String bookId, int type, String readPosition, float progress, String chapterTitle, int chapterType, float chapterProgress, String chapterId) {
        this.context = context;
        this.bookId = bookId;
        this.type = type;
        this.readPosition = readPosition;
        this.progress = progress;
        this.chapterTitle = chapterTitle;
        this.chapterType = chapterType;
        this.chapterProgress = chapterProgress;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        if (this.type == 0) {
            String[] selectionArgs = new String[1];
            // The id string is parsed to a long and bound as the only selection argument, for gid.
            long novelBookId = NovelUtility.parseLongOrDefault(this.bookId);
            BookDatabase database = BookDatabase.getInstance();
            String progressText = String.valueOf(this.progress);
            database.dataChanged = true;
            StringBuilder builder = new StringBuilder();
            // The selection is built from download_id with ">=0 AND", then gid bound to ?, then
            // booktype equal to 1 or 0 inside parentheses.
            StringBuilder withDownloadId = StringUtils.appendColumn(BookColumn.download_id, builder, " >=0  AND ");
            StringBuilder withGid = StringUtils.appendColumn(BookColumn.gid, withDownloadId, "=?  AND (");
            BookColumn booktype = BookColumn.booktype;
            String selection = StringUtils.toSelection(database,
                    StringUtils.appendCondition(booktype, StringUtils.appendCondition(booktype, withGid, " = ", 1, " OR "), " = ", 0, ")"));
            selectionArgs[0] = String.valueOf(novelBookId);
            // The update goes to the database with no completion callback, and the broadcast below
            // is sent without waiting for it.
            database.submit(new ProgressUpdateQuery(database, progressText, this.readPosition, this.chapterTitle, selection, selectionArgs), null);
            Intent reloadIntent = new Intent("com.baidu.searchbox.story.progress.UPDATE");
            reloadIntent.putExtra("category_key", 6);
            // setPackage limits the broadcast to receivers in this app; the category_key extra is
            // 6.
            reloadIntent.setPackage(this.context.getPackageName());
            this.context.sendBroadcast(reloadIntent);
        } else if (this.type == 4) {
            // The download manager's target book's txtId takes priority; the intent's bookId is
            // used only when there is no target book.
            DownloadBookInfo book = BookDownloadManager.getInstance().targetBook;
            String txtId;
            if (book != null) {
                txtId = book.txtId;
            } else {
                txtId = this.bookId;
            }
            // The selection matches txtid and booktype 4 or 5.
            if (BookDatabase.getInstance().queryTxtBook(txtId) != null) {
                BookDatabase database = BookDatabase.getInstance();
                String progressText = String.valueOf(this.progress);
                database.dataChanged = true;
                StringBuilder builder = new StringBuilder();
                StringBuilder withTxtId = StringUtils.appendColumn(BookColumn.txtid, builder, "=?  AND (");
                BookColumn booktype = BookColumn.booktype;
                String selection = StringUtils.toSelection(database,
                        StringUtils.appendCondition(booktype, StringUtils.appendCondition(booktype, withTxtId, " = ", 4, " OR "), " = ", 5, ")"));
                String[] selectionArgs = {txtId};
                database.submit(new TxtProgressQuery(database, progressText, this.readPosition, this.chapterTitle, selection, selectionArgs), null);
            }
        } else {
            long bookIdLong = NovelUtility.parseLongOrDefault(this.bookId);
            try {
                OnlineBookInfo bookInfo = BookDatabase.getInstance().getOnlineBook(bookIdLong);
                if (bookInfo != null) {
                    boolean useNewReadPosition = false;
                    int bookType = bookInfo.contentType;
                    String currentChapterJson = bookInfo.currentChapter2;
                    // Content type 3 always uses the merged form; other types use it only when the
                    // stored currentChapter2 parses as a JSON object.
                    if (bookType == 3) {
                        useNewReadPosition = true;
                    } else {
                        if (!TextUtils.isEmpty(currentChapterJson)) {
                            try {
                                // Parsed only as a test; a parse failure leaves useNewReadPosition
                                // false.
                                new JSONObject(currentChapterJson);
                                useNewReadPosition = true;
                            } catch (Exception e) {
                                if (ProgressReceiver.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Stored chapter data is JSON: merge the current chapter id and title into it
                    if (useNewReadPosition && !TextUtils.isEmpty(currentChapterJson)) {
                        // Example: stored {"cid":"9"} with chapterId "12" and title "Ch 3" gives a
                        // chapterTitle holding cid 9, hijack_chapter_id 12 and
                        // hijack_current_chapter_title Ch 3. For type 3 with non-JSON text this
                        // constructor throws, the outer catch takes it, and nothing is updated.
                        JSONObject jo = new JSONObject(currentChapterJson);
                        jo.put("hijack_chapter_id", this.chapterId);
                        jo.put("hijack_current_chapter_title", this.chapterTitle);
                        this.chapterTitle = jo.toString();
                    }
                    // Book type 1 uses the update that also stores chapterType; every other type
                    // leaves it out.
                    if (bookInfo.type == 1) {
                        BookDatabase.getInstance().updateBookProgress(bookType, String.valueOf(this.progress), this.readPosition, this.chapterTitle, bookIdLong, this.chapterType, this.chapterProgress, this.chapterId);
                    } else {
                        BookDatabase.getInstance().updateBookProgressSimple(bookType, String.valueOf(this.progress), this.readPosition, this.chapterTitle, bookIdLong, this.chapterProgress, this.chapterId);
                    }
                }
            } catch (Exception e2) {
                // Database and JSON errors are swallowed; the stack trace prints only when debug
                // is on.
                if (ProgressReceiver.DEBUG) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
