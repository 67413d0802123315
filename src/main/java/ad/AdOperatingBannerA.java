/*
 * Click listener for an operating banner on the reading page that reports a show on construction
 * and handles close and banner clicks. The constructor fills sourceTag, bookId and chapterId
 * itself, sends the show stat labelled "yunying_mobanner", then sends the close-bar show stat when
 * ClickThrottle.isSettingEnabled holds. Unlike AdBannerBase, a true isNightMode leaves bookId and
 * chapterId null, so in that mode every stat from this instance carries null ids.
 */
package ad;

import android.text.TextUtils;

import app.config4.ClickThrottle;
import app.novel.freeads.VelroRaAuthHelper;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import banner.ClickListener;
import model.BookInfo;
import telrevo.TelreVoHelper;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import novel.util.NovelUtil;
import reader.ReaderDataRepository;
import reader.ReaderSession;

/**
 * Novel Operating Banner A
 */
public class AdOperatingBannerA implements ClickListener {

    public String clickUrl;
    public String sourceTag;
    public String bookId;
    public String chapterId;
    public String extra;
    public boolean isNightMode;

    public AdOperatingBannerA(boolean isNightMode, String clickUrl) {
        this.isNightMode = isNightMode;
        this.clickUrl = clickUrl;
        
        sourceTag = ClickThrottle.getEncodeMode(isNightMode);
        // Ids are read from ReaderSession.repository only in this branch; a null current book
        // leaves bookId null, and a chapter without a book supplies its own chapterId.
        if (!this.isNightMode) {
            ReaderDataRepository data = ReaderSession.repository;
            ReadProgress pirateBook = data.currentBook;
            BookInfo pirateChapter = data.currentChapter;
            
            if (pirateBook != null) {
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
        }
        
        NovelStatUtils.sendBookCidStat1024(sourceTag, "show", "readpage", "operating",
            "yunying_mobanner", bookId, chapterId, extra);
        
        if (ClickThrottle.isSettingEnabled(isNightMode)) {
            NovelStatUtils.sendBookStat1022("novel", "show", "readpage", 
                "noad", "closedibar", bookId, chapterId, extra);
        }
    }

    @Override
    public void onCloseClick() {
        // Closing goes through VelroRaAuthHelper here rather than AppRuntime.closeAdBar as in
        // AdBannerBase; the stat sent afterwards is the same close-bar click.
        VelroRaAuthHelper.handleCloseAdBar();
        NovelStatUtils.sendBookStat1022("novel", "click", "readpage", "noad", "closedibar", bookId, chapterId, extra);
    }

    @Override
    public void onBannerClick() {
        // Opens clickUrl outside the app before recording the click.
        NovelUtil.openInDefaultBrowser(clickUrl);
        NovelStatUtils.sendBookCidStat1024(sourceTag, "click", "readpage", "operating", "yunying_mobanner", bookId, chapterId, extra);
    }
}
