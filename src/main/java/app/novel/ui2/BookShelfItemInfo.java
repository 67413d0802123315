/*
 * Holds one bookshelf entry for a single book, identified by gid: the base shelf fields plus
 * download state, reading position and extra data. Two constructors fill it. The short one sets
 * fixed defaults for lastReadTime, contentType and extraParam, and the long one takes those from
 * its arguments. Both then ask NovelDownloadDataManager whether a file for the gid is already
 * downloaded, and if so they turn showOfflineMark on whatever the argument said. toString builds a
 * one-line dump of the fields for logging.
 */
package app.novel.ui2;

import app.novel.download2.NovelDownloadDataManager;
import listener.LongListener;
import novel.shelfgroup.ShelfItemBase;
import text.StringUtils;

public class BookShelfItemInfo extends ShelfItemBase {
    public String currentCid;
    public long downloadId;
    public int downloadProgress;
    public int downloadStatus;
    public String extraCid;
    public String extraData;
    public String extraParam;
    public String freeInfo;
    public String localFilePath;
    public int offlineState;
    public long recentAccessTime;
    public boolean showNewIcon;
    public boolean hasUpdate;
    public String extraTitle;
    /**
     * Neither constructor sets this, so it stays false until other code writes it.
     */
    public boolean downloading = false;
    public long gid;
    public boolean hasDownloadMark;
    public String hiJackParam;
    public LongListener listener;
    public String menuUrl;
    public int readType;
    public String sourceTag;
    public boolean showOfflineMark;
    public String url;
    /**
     * Set to -1 by the short constructor; the long constructor copies its argument.
     */
    public long lastReadTime;
    public int contentType;
    public float progress;
    /** The book's state as the server reports it (2: to be restored). */
    public int status;

    public BookShelfItemInfo(String url, String ownerUid, String description, String coverUrl, String shareUrl, boolean selected, long gid, long downloadId, long createTime, int downloadStatus, boolean showOfflineMark, int downloadProgress, int readType, long updateTime) {
        // These three defaults belong to the short form only. The long constructor sets all three
        // from its own arguments.
        this.lastReadTime = -1L;
        this.contentType = 1;
        this.extraParam = "";
        this.url = url;
        // The first argument is the book's name, which the shelf reads as title.
        this.title = url;
        this.ownerUid = ownerUid;
        this.description = description;
        this.coverUrl = coverUrl;
        this.shareUrl = shareUrl;
        this.selected = selected;
        this.gid = gid;
        this.downloadId = downloadId;
        this.createTime = createTime;
        this.downloadStatus = downloadStatus;
        this.showOfflineMark = showOfflineMark;
        this.downloadProgress = downloadProgress;
        this.readType = readType;
        this.updateTime = updateTime;
        // This check runs after showOfflineMark is copied, so a downloaded file overrides a false
        // argument, and a true argument is never cleared. The gid is passed as its decimal string;
        // for example, 12345 becomes "12345".
        if (NovelDownloadDataManager.isFileDownloaded(String.valueOf(gid))) {
            this.showOfflineMark = true;
        }
    }

    @Override
    public String toString() {
        // One builder collects each label and value in the order shown. StringUtils.concat then
        // adds currentCid and the closing bracket and returns the text.
        StringBuilder sb = StringUtils.newBuilder("NovelBookShelfItemInfo [mUrl=");
        sb.append(this.url);
        sb.append(", mItemTitle=");
        sb.append(this.ownerUid);
        sb.append(", mItemSubTitle=");
        sb.append(this.description);
        sb.append(", mItemState=");
        sb.append(this.coverUrl);
        sb.append(", mItemUpdateInfo=");
        sb.append(this.shareUrl);
        sb.append(", needFloat=");
        sb.append(this.selected);
        sb.append(", mGid=");
        sb.append(this.gid);
        sb.append(", mDownloadId=");
        sb.append(this.downloadId);
        sb.append(", mReadTime=");
        sb.append(this.createTime);
        sb.append(", mDowning=");
        sb.append(this.downloading);
        sb.append(", mShowOfflineMark=");
        sb.append(this.showOfflineMark);
        sb.append(", mDownloadStatus=");
        sb.append(this.downloadStatus);
        sb.append(", mDownloadProgress=");
        sb.append(this.downloadProgress);
        sb.append(", mListener=");
        sb.append(this.listener);
        sb.append(", mReadType=");
        sb.append(this.readType);
        sb.append(", mOperateTime=");
        sb.append(this.updateTime);
        sb.append(", contentType=");
        sb.append(this.contentType);
        sb.append(", hiJackParam=");
        sb.append(this.hiJackParam);
        sb.append(", mMenuUrl=");
        sb.append(this.menuUrl);
        sb.append(", mCurrentCid=");
        return StringUtils.concat(sb, this.currentCid, "]");
    }

    /**
     * Copies the same shelf fields as the short form. It then stores the extra reading state from
     * its arguments: hiJackParam, sourceTag, lastReadTime, contentType, progress, currentCid,
     * extraCid, extraTitle and extraParam.
     */
    public BookShelfItemInfo(String url, String ownerUid, String description, String coverUrl, String shareUrl, boolean selected, long gid, long downloadId, long createTime, int downloadStatus, boolean showOfflineMark, int downloadProgress, int readType, long updateTime, String hiJackParam, String title, String sourceTag, long lastReadTime, int contentType, float progress, long extraTime, String currentCid, String currentTitle, String extraCid, String extraTitle, String extraDesc, String extraParam) {
        this.url = url;
        this.ownerUid = ownerUid;
        this.description = description;
        this.coverUrl = coverUrl;
        this.shareUrl = shareUrl;
        this.selected = selected;
        this.gid = gid;
        this.downloadId = downloadId;
        this.createTime = createTime;
        this.downloadStatus = downloadStatus;
        this.showOfflineMark = showOfflineMark;
        this.downloadProgress = downloadProgress;
        this.readType = readType;
        this.updateTime = updateTime;
        this.hiJackParam = hiJackParam;
        // As in the short form, title is the book's name; this argument (the book's ext JSON) is
        // kept in extraData.
        this.title = url;
        this.extraData = title;
        this.sourceTag = sourceTag;
        this.lastReadTime = lastReadTime;
        this.contentType = contentType;
        this.progress = progress;
        this.currentCid = currentCid;
        this.extraCid = extraCid;
        this.extraTitle = extraTitle;
        this.extraParam = extraParam;
        // This is the same override as in the short constructor. It runs last, so a downloaded
        // file wins over the showOfflineMark argument.
        if (NovelDownloadDataManager.isFileDownloaded(String.valueOf(gid))) {
            this.showOfflineMark = true;
        }
    }
}
