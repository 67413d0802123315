/*
 * Builds one ContentValues row of reading state and applies it as an update to the "books" table
 * for the rows the selection matches, then marks the owner's data as changed; TxtProgressQuery
 * reuses this unchanged with its own selection.
 */
package app.fennovex;

import android.content.ContentValues;

/**
 * Writes the read progress, position and chapter title of the downloaded book rows that the
 * selection matches.
 */
public class ProgressUpdateQuery implements DbTask {
    public final BookDatabase owner;
    public final String progress;
    public final String readPosition;
    public final String chapterTitle;
    public final String selection;
    public final String[] selectionArgs;

    public ProgressUpdateQuery(BookDatabase owner, String progress, String readPosition, String chapterTitle,
                               String selection, String[] selectionArgs) {
        this.owner = owner;
        this.progress = progress;
        this.readPosition = readPosition;
        this.chapterTitle = chapterTitle;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("viewprogress", progress);
        v.put("viewposition", readPosition);
        v.put("bookcurrentchapter", chapterTitle);
        // The read time is stamped when values() runs, which is inside run(), so it records when
        // the task runs on the database thread, not when it was built.
        v.put("bookreadtime", System.currentTimeMillis());
        return v;
    }

    @Override
    public void run() {
        owner.getWritableDatabase().update("books", values(), selection, selectionArgs);
        owner.dataChanged = true;
    }
}
