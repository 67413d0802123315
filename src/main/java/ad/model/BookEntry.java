/*
 * Holds a bookshelf book as a BaseBookInfo with one added extraInfo field. The full constructor
 * fills every field, while the no-argument constructor leaves them at their defaults.
 */
package ad.model;

public class BookEntry extends BaseModel {
    public String extraInfo;

    /**
     * Copies each argument into its BaseBookInfo field; the book* arguments go to the fields
     * without the prefix (bookName to novelName, bookCoverUrl to url). readProgress is a boxed
     * Float and may be null.
     */
    public BookEntry(long gId, int type, String bookName, long bookNovelUpdateTime, String latestChapter, String bookCoverUrl,
                     long readTime, String bookReadPosition, boolean isRead, Float readProgress, String bookAuthor, int needNew,
                     long updateTime, long accessTime, String bookDownloadInfo,String lastCid,String lastOfflineChapter, String extraInfo,
                     String extraId, String extraInfo2, String coverUrl, String operateStatus, long operateTime,
                     String currentCid, float chapterProgress) {
        this.gId = gId;
        this.type = type;
        this.novelName = bookName;
        this.novelUpdateTime = bookNovelUpdateTime;
        this.latestChapter = latestChapter;
        this.url = bookCoverUrl;
        this.readTime = readTime;
        this.readPosition = bookReadPosition;
        this.isRead = isRead;
        this.readProgress = readProgress;
        this.author = bookAuthor;
        this.needNew = needNew;
        this.updateTime = updateTime;
        this.accessTime = accessTime;
        this.downloadInfo = bookDownloadInfo;

        this.lastCid = lastCid;
        this.lastOfflineChapter = lastOfflineChapter;
        // extraInfo is the only field this class declares; every other field assigned in this
        // constructor is inherited.
        this.extraInfo = extraInfo;
        this.extraId = extraId;
        this.extraInfo2 = extraInfo2;
        this.coverUrl = coverUrl;
        this.operateStatus = operateStatus;
        this.operateTime = operateTime;

        this.currentCid = currentCid;
        // chapterProgress is a primitive float, unlike the boxed readProgress, so it cannot carry
        // null.
        this.chapterProgress = chapterProgress;
    }

    /**
     * Leaves extraInfo null and runs only BaseModel's constructor.
     */
    public BookEntry() {
    }

}
