package ad.model;

public class BookEntry extends BaseModel {

    /**
     * Copies each argument into the BaseBookInfo field of the same name, except
     * lastOfflineChapter, which goes to bookOfflineUrl. readProgress is a boxed Float and may be
     * null.
     */
    public BookEntry(long gId, int type, String bookName, long bookNovelUpdateTime, String latestChapter, String bookCoverUrl,
                     long readTime, String bookReadPosition, boolean isRead, Float readProgress, String bookAuthor, int needNew,
                     long updateTime, long accessTime, String bookDownloadInfo,String lastCid,String lastOfflineChapter, String extraInfo,
                     String extraId, String extraInfo2, String coverUrl, String operateStatus, long operateTime,
                     String currentCid, float chapterProgress) {
        this.gId = gId;
        this.type = type;
        this.bookName = bookName;
        this.bookNovelUpdateTime = bookNovelUpdateTime;
        this.latestChapter = latestChapter;
        this.bookCoverUrl = bookCoverUrl;
        this.readTime = readTime;
        this.bookReadPosition = bookReadPosition;
        this.isRead = isRead;
        this.readProgress = readProgress;
        this.bookAuthor = bookAuthor;
        this.needNew = needNew;
        this.updateTime = updateTime;
        this.accessTime = accessTime;
        this.bookDownloadInfo = bookDownloadInfo;

        this.lastCid = lastCid;
        this.bookOfflineUrl = lastOfflineChapter;
        this.extraInfo = extraInfo;
        this.extraId = extraId;
        this.extraInfo2 = extraInfo2;
        this.coverUrl = coverUrl;
        this.operateStatus = operateStatus;
        this.operateTime = operateTime;

        this.currentCid = currentCid;
        this.chapterProgress = chapterProgress;
    }

    /**
     * Leaves every field at its default.
     */
    public BookEntry() {
    }

}
