/*
 * Removes download records for several books in one pass. downloadMap pairs each book id with a
 * download id. For each pair, run() marks the BookDatabase singleton as changed and submits a
 * DownloadQuery whose selection matches both columns. It then deletes by download id through
 * downloadDao.
 */
package app.shelf.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.fennovex.BookDatabase;
import app.fennovex.DownloadQuery;
import app.reading.download.DownloadColumns;
import text.StringUtils;
import util.CloseUtils;

public class DeleteDownloadsTask implements Runnable {
    /**
     * Raw map read as Long keys to Long values; every value must be non-null, since unboxing it
     * below throws on null.
     */
    public final HashMap downloadMap;

    public DeleteDownloadsTask(FennoVexManager owner, HashMap downloadMap) {
        this.downloadMap = downloadMap;
    }

    @Override
    public void run() {
        for (Long gid : (Set<Long>) downloadMap.keySet()) {
            Long downloadId = (Long) downloadMap.get(gid);
            BookDatabase database = BookDatabase.getInstance();
            long gidValue = gid;
            long downloadIdValue = downloadId;
            database.dataChanged = true;
            // Remove the record matching both the book id and the download id.
            if (gidValue >= 0L && downloadIdValue >= 0L) {
                StringBuilder builder = new StringBuilder();
                StringBuilder gidClause = StringUtils.appendColumn(DownloadColumns.gid, builder, " = ?  AND ");
                String selection = StringUtils.toSelection(database, StringUtils.appendColumn(DownloadColumns.download_id, gidClause, " = ? "));
                String[] selectionArgs = {String.valueOf(gidValue), String.valueOf(downloadIdValue)};
                database.submit(new DownloadQuery(database, selection, selectionArgs), null);
            }
            // Only the download id gates this step, so it runs even when the book id is negative
            // and the query above was skipped.
            if (downloadId >= 0L) {
                BookDatabase idDatabase = BookDatabase.getInstance();
                long[] ids = {downloadId};
                idDatabase.dataChanged = true;
                try {
                    new ArrayList<>();
                    idDatabase.downloadDao.deleteByIds(ids);
                } finally {
                    CloseUtils.closeQuietly(null);
                }
            }
        }
    }
}
