/*
 * Holds one book's record for the reader, filling the BaseModel fields plus a few of its own. Each
 * constructor fills a different subset of fields, and fields a constructor skips keep their
 * defaults, so contentType stays 1 unless it is passed. The ReadProgress constructor turns a saved
 * reading position into a record, and both toString and getCurrentChapter take the chapter name
 * from currentChapter2.
 */
package ad.model;

import app.reading.progress.ReadProgress;
import app.novel.catalog.NovelUtility;

/**
 * 小说主体信息
 */

public class OnlineBookInfo extends BaseModel {

    /**
     * 小说来源
     */
    public String novelSrc;
    /**
     * 当前阅读的章节(name)
     */
    public String currentChapter2;
    /**
     * 小说内容类型
     */
    public int contentType = 1;

    /**
     * Set only by the constructors that take an extraInfo argument.
     */
    public String extraInfo;

    /**
     * Filled only by the constructor that takes catalogSrc.
     */
    public String catalogInfo;

    /**
     * No constructor here sets it; toString prints it.
     */
    public long responseTime;

    /**
     * No constructor here sets it; the novelCode arguments are stored in extraId instead.
     */
    public String novelCode;

    /** Digest of the book's catalog as last downloaded; empty until a catalog was fetched. */
    public String catalogMd5;

    public OnlineBookInfo() {

    }

    /**
     * Several arguments land in fields with other names: download in downloadInfo, lastDownloadCid
     * in lastCid, lastDownloadChapter in lastOfflineChapter, thirdExtra in attachment, novelCode
     * in extraId, authorCode in extraInfo2, ext in coverUrl, intro in operateStatus, coverExpTime
     * in operateTime and coverDate in currentCid. contentType is not an argument here, so it stays
     * 1.
     */
    public OnlineBookInfo(long id, int type, String novelName, long novelUpdateTime, String latestChapter, String novelUrl,
                          long updateTime, String novelSrc, String readPosition, boolean isRead, Float readProgress, String author,
                          int needNew, String currentChapter, long readTime, long accessTime, String download,
                          String lastDownloadCid, String lastDownloadChapter, String thirdExtra, String novelCode, String authorCode,
                          String ext, String intro, long coverExpTime, String coverDate, float chapterProgress) {
        this.gId = id;
        this.type = type;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.url = novelUrl;
        this.updateTime = updateTime;
        this.novelSrc = novelSrc;
        this.readPosition = readPosition;
        this.isRead = isRead;
        this.readProgress = readProgress;
        this.author = author;
        this.needNew = needNew;
        this.currentChapter2 = currentChapter;
        this.readTime = readTime;
        this.accessTime = accessTime;

        this.downloadInfo = download;
        this.lastCid = lastDownloadCid;
        this.lastOfflineChapter = lastDownloadChapter;
        this.attachment = thirdExtra;
        this.extraId = novelCode;
        this.extraInfo2 = authorCode;
        this.coverUrl = ext;

        this.operateStatus = intro;
        this.operateTime = coverExpTime;
        this.currentCid = coverDate;
        this.chapterProgress = chapterProgress;
    }

    /**
     * Fills only id, latest chapter, update time and URL; every other field keeps its default, so
     * contentType is 1.
     */
    public OnlineBookInfo(long id, String latestChapter, long updateTime, String novelUrl) {
        this.gId = id;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.url = novelUrl;
    }

    public OnlineBookInfo(long id, String author, String latestChapter, long updateTime, String novelName,
                          int contentType, String novelUrl, long readTime, int needNew, String coverUrl,
                          String operateStatus, long operateTime, String lastCid, float chapterProgress,
                          String readPosition, String extraInfo) {
        this.gId = id;
        this.author = author;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.novelName = novelName;
        this.url = novelUrl;
        this.contentType = contentType;
        this.readTime = readTime;
        this.needNew = needNew;
        this.coverUrl = coverUrl;
        this.operateStatus = operateStatus;
        this.operateTime = operateTime;
        this.lastCid = lastCid;
        this.chapterProgress = chapterProgress;
        this.readPosition = readPosition;
        this.extraInfo = extraInfo;
    }

    /**
     * Uses the same renamed mapping as the long constructor above (cover in coverUrl, intro in
     * operateStatus, coverExpTime in operateTime, coverDate in currentCid). It also stores
     * catalogSrc in catalogInfo and takes an explicit contentType.
     */
    public OnlineBookInfo(long id, String novelUrl, String novelName, long novelUpdateTime, String latestChapter,
                          long updateTime, String readPosition, String novelSrc, long readTime, long accessTime,
                          int needNew, int type, String novelCode, String authorCode, String catalogSrc,
                          String cover, String intro, long coverExpTime, String coverDate, float chapterProgress,
                          float readProgress, int contentType, String extraInfo, String currentChapter,
                          String author) {
        this.gId = id;
        this.url = novelUrl;
        this.novelName = novelName;
        this.novelUpdateTime = novelUpdateTime;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.readPosition = readPosition;
        this.novelSrc = novelSrc;
        this.readTime = readTime;
        this.accessTime = accessTime;
        this.needNew = needNew;
        this.type = type;
        this.extraId = novelCode;
        this.extraInfo2 = authorCode;
        this.catalogInfo = catalogSrc;
        this.coverUrl = cover;
        this.operateStatus = intro;
        this.operateTime = coverExpTime;
        this.currentCid = coverDate;
        this.chapterProgress = chapterProgress;
        this.readProgress = readProgress;
        this.contentType = contentType;
        this.extraInfo = extraInfo;
        this.currentChapter2 = currentChapter;
        this.author = author;
    }

    /**
     * Of the constructors here, the only one that sets downloadId.
     */
    public OnlineBookInfo(long id, String novelUrl, String novelName, String latestChapter, long updateTime,
                          String readPosition, String novelSrc, long readTime, long accessTime, int needNew,
                          int type, int contentType, long downloadId, String currentChapter, long operateTime,
                          String currentCid, float readProgress, String author, String extraInfo) {
        this.gId = id;
        this.url = novelUrl;
        this.novelName = novelName;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.readPosition = readPosition;
        this.novelSrc = novelSrc;
        this.readTime = readTime;
        this.accessTime = accessTime;
        this.needNew = needNew;
        this.type = type;
        this.contentType = contentType;
        this.downloadId = downloadId;
        this.currentChapter2 = currentChapter;
        this.operateTime = operateTime;
        this.currentCid = currentCid;
        this.readProgress = readProgress;
        this.author = author;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "OnlineBookInfo:[gid=" + gId + ", AccessTime=" + accessTime + ", LatestChapter="
               + latestChapter + ", CurrentChapter=" + currentChapter2 + ", Author=" + author
               + ", DownloadInfo=" + downloadInfo + ", NovelName=" + novelName + ", NovelSrc="
               + novelSrc + ", NovelUpdateTime=" + novelUpdateTime + ", ResponseTime="
               + responseTime + ", UpdateTime=" + updateTime + ", CoverUrl=" + url
               + ", contentType=" + contentType + "]";
    }

    /**
     * Returns this class's own currentChapter2 field, which the constructors here write the
     * current chapter name into.
     */
    @Override
    public String getCurrentChapter() {
        return currentChapter2;
    }

    /**
     * When the parsed positionId is zero or negative, every field keeps its default, gId included.
     * A record with no usable id can therefore be recognised by its unset gId.
     */
    public OnlineBookInfo(ReadProgress progress) {
        long id = NovelUtility.parseLongOrDefault(progress.positionId);
        if (id <= 0) {
            return;
        }

        gId = id;
        currentCid = progress.chapterId;
        currentChapter2 = progress.currentChapterName;
        // The read time is the moment of construction, not a time taken from the progress.
        readTime = System.currentTimeMillis();
        chapterProgress = progress.scrollOffset;
        readProgress = progress.percentage;
        // Packs chapter index and offset into one string. For example, chapterIndex 3 and
        // chapterOffset 120 give rps:3_120.
        readPosition = "rps:" + progress.chapterIndex + "_" + progress.chapterOffset;
    }
}
