package model;

import android.text.TextUtils;

/**
 * One chapter of a book's catalog: id, name, extra JSON, where its text lies, whether it is free
 * and public, its pay status and the urls and path of its source, download, content and cover.
 */
public class ChapterData {
    public String chapterId;
    public String chapterName;
    public String extraInfo;
    public int readMode;
    public ChapterInfo chapterInfo;
    public String free;
    public int publicStatus;
    public int payStatus;
    public String sourceUrl;
    public String downloadUrl;
    public String contentPath;
    public String coverUrl;

    public ChapterData(String chapterId, String chapterName, String extraInfo) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
    }

    public ChapterData(String chapterId, String chapterName, String extraInfo, int readMode) {
        this(chapterId, chapterName, extraInfo);
        this.readMode = readMode;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /** The end offset of the chapter's text, 0 when unknown or not a number. */
    public int getOffsetEnd() {
        if (chapterInfo == null || TextUtils.isEmpty(chapterInfo.endOffset)) {
            return 0;
        }
        try {
            return Integer.parseInt(chapterInfo.endOffset);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
