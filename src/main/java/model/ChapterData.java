package model;

import android.text.TextUtils;

/**
 * A chapter entry of a catalog loaded from a source: besides the entry itself, whether it is free
 * and public, its pay status and the urls and path of its source, download, content and cover.
 */
public class ChapterData extends fo.ChapterInfo {
    public String free;
    public int publicStatus;
    public int payStatus;
    public String sourceUrl;
    public String downloadUrl;
    public String contentPath;
    public String coverUrl;
    public int readMode;
    /** Length of the chapter's text. */
    public long length;

    /**
     * chapterId, chapterName, extraInfo and contentMode are fields of the superclass; this class
     * only fills them.
     */
    public ChapterData(String chapterId, String chapterName, String extraInfo) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
    }

    public ChapterData(String chapterId, String chapterName, String extraInfo, int contentMode) {
        this(chapterId, chapterName, extraInfo);
        this.contentMode = contentMode;
    }

    public void setLength(long length) {
        this.length = length;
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
            // Decimal only: "2048" gives 2048. "abc" or anything above Integer.MAX_VALUE gives 0,
            // even though length is a long.
            return Integer.parseInt(chapterInfo.endOffset);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
