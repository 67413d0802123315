/*
 * First step of the add_book_to_shelf chain from BuySuccessTask. For the accepted types it adds
 * the bought book to the shelf through BookShelfManager, posts a chapter_pay book task, logs an
 * add_novel stat and saves the auto-buy setting. It returns the incoming result unchanged, and the
 * chain runs AddToShelfPromptCallback after it.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.model.OnlineBookInfo;
import app.novel.catalog.NovelUtility;
import app.novel.shelf3.BookShelfManager;
import app.novel.ui2.NovelStatLogger;
import task.TaskOperator;
import task.TaskResult;
import text.StringUtils;

public class ChapterBuyCallback extends TaskOperator {

    public final BuySuccessTask owner;
    public final OnlineBookInfo chapter;

    public ChapterBuyCallback(BuySuccessTask owner, OnlineBookInfo chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    public TaskResult run(TaskResult val) {
        // Only type 0 or 2 adds the book, posts the chapter_pay task, logs and reports auto-buy
        // state. BuySuccessTask treats type 1 as already on the shelf.
        if (chapter.type == 0 || chapter.type == 2) {
            BookShelfManager.getInstance(PayPreviewManager.accessContext(owner.manager)).addBook(chapter, true);
            NovelUtility.postBookTask(chapter, "chapter_pay");
            // The gid is turned into text by appending it to an empty string.
            NovelStatLogger.logStat("add_novel", "buy", NovelBuyConstants.STATIC_BUY_CANCEL,
                    StringUtils.concat(new StringBuilder(), chapter.gId, ""));
            PayPreviewManager.saveAutoBuySetting(owner.manager);
        }
        return val;
    }

}
