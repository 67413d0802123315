/*
 * Holds a book's metadata, reading position, download state and server timestamps as public
 * mutable fields with no validation, so callers read and write them directly. The methods are
 * small accessors: two return other fields under different names, getCid fills in a default on
 * first read, and a static helper judges whether a byte total looks plausible. toString builds a
 * bracketed, comma-separated dump of many of the fields with their m-prefixed labels.
 */
package app.book;

import android.text.TextUtils;

import text.StringUtils;

public abstract class BaseBookInfo {
    public String attachment;
    public String author;
    public long cacheTime;
    public String coverUrl;
    public long downloadId;
    public long downloadedSize;
    public long totalSize;
    public String url;
    public String currentChapter;

    public long gId;

    public int type;

    /**
     * 书名
     */
    public String novelName;

    public long accessTime;
    public String lastCid;
    public String extraInfo2;
    /**
     * Starts as null until a chapter id is assigned, and toString prints it as "null".
     */
    public String currentCid = null;
    public String extraId;
    /**
     * Starts at -1 until a progress value is assigned.
     */
    public float chapterProgress = -1;
    /**
     * Boxed Float starting at -1f; since it can also be set to null, toString then prints "null".
     */
    public Float readProgress = -1f;
    /**
     * 阅读到的位置
     */
    public String readPosition = "";
    /**
     * 阅读时间
     */
    public long readTime;
    public boolean isRead;
    public String latestChapter;
    public long updateTime;
    public long novelUpdateTime;
    public String lastOfflineChapter;
    public String downloadInfo;

    public String downProgress;
    public String downSpeed;
    public long downloadedTime;
    public String bookPath;
    public int downloadStatus;
    public int segStatus;
    /**
     * Starts at -1; toString prints it as mNeedNew.
     */
    public int needNew = -1;
    public String operateStatus;
    public long operateTime;

    public String fileName;
    public String fileMd5;
    public String localFlag;
    public int openType;
    /** 1 when the shelf shows the book as updated. */
    public int updateFlag;
    public long detailTimestamp;
    public long timestamp;
    public long statusTime;
    public long serverTime;
    public long downloadTime;
    public int sourceType;
    public float score;
    public String category;
    public String freeType;
    public String chargeType;
    public String free;
    public String freeInfo;
    public String extJson;
    public String extInfo;
    /** JSON with the hijack_* values of a book read on another site. */
    public String jsExtInfo;
    public String cpsrc;
    public String latestChapterUrl;
    public int followState;
    public int readStatus;
    public String operation;

    /**
     * Returns the free field unchanged, so the status is whatever string was stored there.
     */
    public String getBookStatus() {
        return free;
    }

    /**
     * Returns the raw jsExtInfo JSON string without parsing it.
     */
    public String getHijackInfo() {
        return jsExtInfo;
    }

    /**
     * Zero is rejected, and so is any total from 4294967295 to 10000000000 inclusive; every other
     * value passes. For example, 1000 passes, 5000000000 fails, 20000000000 passes, and a negative
     * total passes because it is below the lower bound.
     */
    public static boolean isPlausibleSize(long total) {
        if (total == 0) {
            return false;
        } else {
            return total < 4294967295L || total > 10000000000L;
        }
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    /**
     * Also writes "0" into extraId when it is null or empty, so later direct reads of the field
     * see "0" instead of the empty value.
     */
    public String getCid() {
        if (TextUtils.isEmpty(extraId)) {
            extraId = "0";
        }
        return extraId;
    }

    /**
     * Lists only a subset of the fields, so a field added to the class is missing here until it is
     * appended to the chain.
     */
    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("BaseBookInfo [mGId=");

        builder.append(gId).append(", mUrl=").append(url).append(", mType=").append(type)
                .append(", mNovelName=").append(novelName).append(", mAuthor=").append(author)
                .append(", mReadProgress=").append(readProgress).append(", mReadPosition=")
                .append(readPosition).append(", mReadTime=").append(readTime).append(", mAccessTime=")
                .append(accessTime).append(", mIsRead=").append(isRead).append(", mLatestChapter=")
                .append(latestChapter).append(", mUpdateTime=").append(updateTime)
                .append(", mNovelUpdateTime=").append(novelUpdateTime).append(", mLastCid=")
                .append(lastCid).append(", mLastOfflineChapter=").append(lastOfflineChapter)
                .append(", mDownloadInfo=").append(downloadInfo).append(", mTotalSize=").append(totalSize)
                .append(", mDownProgress=").append(downProgress).append(", mDownSpeed=").append(downSpeed)
                .append(", mDownloadedTime=").append(downloadedTime).append(", mBookPath=")
                .append(bookPath).append(", mDownloadId=").append(downloadId).append(", mDownloadedSize=")
                .append(downloadedSize).append(", mDownloadStatus=").append(downloadStatus)
                .append(" , mSegStatus ").append(segStatus).append(", mNeedNew=").append(needNew)
                .append(", mAttachment=").append(attachment).append(", mCurrentChapter=").append(currentChapter)
                .append(", mOperateStatus=").append(operateStatus).append(", mOperateTime=").append(operateTime)
                .append(", mCurrentCid=").append(currentCid).append(", mChapterProgress=")
                .append(chapterProgress).append("]");
        return builder.toString();
    }
}
