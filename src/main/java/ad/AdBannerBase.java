/*
 * Base listener for reader-page banners that fills in book and chapter ids from reader state when
 * constructed, then reports the show. Each constructor stores its inputs, runs initData to set
 * sourceTag, bookId and chapterId, calls the subclass's onShow, and sends the close-bar show stat
 * when ClickThrottle.isSettingEnabled holds for isNightMode. Because onShow runs inside the base
 * constructor, an override sees the ids and the base fields but not fields a subclass assigns
 * after super(...). onCloseClick closes the ad bar and reports the close click with the same ids.
 */
package ad;

import android.text.TextUtils;

import app.reader.banner.BaseBannerView;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtility;
import app.runtime.AppRuntime;
import model.BookInfo;
import telrevo.TelreVoHelper;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import reader.ReaderDataRepository;
import reader.ReaderSession;

import java.util.List;

/**
 * Base class for ad banner functionality
 * Consolidates common banner logic and statistics tracking
 */
public abstract class AdBannerBase implements BaseBannerView.BannerListener {

    public String name;
    public String imageUrl;
    public List tags;
    public List clickUrls;
    public int position;
    public String recordId;
    public String bookId;
    public String chapterId;
    public String extra;
    public String sourceTag;
    public boolean isNightMode;

    /**
     * Constructor for complete banner data
     */
    public AdBannerBase(boolean isNightMode, String name, String imageUrl, 
                          List tags, List clickUrls, int position, String recordId) {
        this.isNightMode = isNightMode;
        this.name = name;
        this.imageUrl = imageUrl;
        this.tags = tags;
        this.clickUrls = clickUrls;
        this.position = position;
        this.recordId = recordId;
        
        // initData must run before onShow so the show stat carries bookId and chapterId.
        initData();
        onShow();

        if (ClickThrottle.isSettingEnabled(isNightMode)) {
            NovelStatUtils.sendBookStat1022("novel", "show", "readpage", 
                "noad", "closedibar", bookId, chapterId, extra);
        }
    }

    /**
     * Constructor without banner data
     */
    public AdBannerBase(boolean isNightMode) {
        // Leaves name, imageUrl, tags, clickUrls and recordId null and position 0, so only
        // isNightMode and the ids from initData are set before onShow.
        this.isNightMode = isNightMode;
        initData();
        onShow();
        
        if (ClickThrottle.isSettingEnabled(isNightMode)) {
            NovelStatUtils.sendBookStat1022("novel", "show", "readpage", 
                "noad", "closedibar", bookId, chapterId, extra);
        }
    }

    /**
     * When isNightMode is false the ids come from ReaderSession.repository, otherwise from
     * NovelUtility. In the false branch a null current book leaves bookId unchanged, and a chapter
     * with no book yields the chapter's own chapterId.
     */
    public final void initData() {
        sourceTag = ClickThrottle.getEncodeMode(isNightMode);
        
        if (!isNightMode) {
            ReaderDataRepository data = ReaderSession.repository;
            ReadProgress pirateBook = data.currentBook;
            BookInfo pirateChapter = data.currentChapter;
            
            if (pirateBook != null) {
                // With pirateReadExp set and positionId empty, a key is built from display name
                // and author; otherwise positionId is used.
                bookId = pirateBook.pirateReadExp && TextUtils.isEmpty(pirateBook.positionId)
                    ? new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext())
                        .getPiratedBookKey(pirateBook.displayName, pirateBook.pirateAuthor)
                    : pirateBook.positionId;
            }
            
            if (pirateChapter != null) {
                chapterId = pirateBook != null && pirateBook.pirateReadExp
                    ? pirateBook.chapterId : pirateChapter.chapterId;
            }
            
            data.checkCurrentBook();
        } else {
            // Concatenation turns the id into a string, e.g. 42 becomes "42".
            bookId = NovelUtility.getCurrentBookId() + "";
            chapterId = NovelUtility.getCurrentCid();
        }
    }

    public void onCloseClick() {
        AppRuntime.closeAdBar();
        NovelStatUtils.sendBookStat1022("novel", "click", "readpage", 
            "noad", "closedibar", bookId, chapterId, extra);
    }
}
