/*
 * Base row of the download list; kind is 1 for headers and 2 for chapters.
 */
package element;

import app.novel.reader.ui.download.list.status.DownloadStatus;

public abstract class ChapterEntry {
    public int kind;
    public DownloadStatus handle;
}
