/*
 * Runnable that updates the pay preview and the reader after a successful purchase. It closes the
 * pay dialog and refreshes the reader when the preview state is 0 or 1. It then looks up the book
 * by gid: a stored type 1 gets a plain success toast, and anything else runs the add_book_to_shelf
 * chain of ChapterBuyCallback followed by AddToShelfPromptCallback. Finally it hides loading,
 * clears the last cid, saves the auto-buy setting, sets reader progress from the stored auto-buy
 * status, dismisses the menu and starts the guide.
 */
package novel.pay;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import ad.model.OnlineBookInfo;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.Logger;
import app.fennovex.BookDatabase;
import app.reading.progress.ReaderManager;
import app.ui.toast.NovelToast;
import task.TaskBuilder;

/**
 * 购买成功后通知
 */
public class BuySuccessTask implements Runnable {

    public final PayPreviewManager manager;

    public BuySuccessTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.info("PayPreviewManager", "buySuccessed()");
        if (PayPreviewManager.accessPayDialog(manager) != null) {
            PayPreviewManager.accessPayDialog(manager).dismiss();
            PayPreviewManager.accessPayDialog(manager).hideHalfBuyView();
        }
        // Only preview states 0 and 1 reset the display state to -1 and send the
        // buy_success_to_refresh_reader engine parameter; in any other state the reader page is
        // left as it is.
        if (PayPreviewManager.getPreviewState(manager) == 1 || PayPreviewManager.getPreviewState(manager) == 0) {
            ReaderManager.getInstance(PayPreviewManager.accessContext(manager)).setDisplayState(-1);
            ReaderManager.getInstance(PayPreviewManager.accessContext(manager)).sendEngineParams("buy_success_to_refresh_reader", "");
        }
        PayPreviewManager.accessPaySubmit(manager).setClickable(true);
        boolean isAddToShelf = false;
        // A fresh info that carries only the gid is the fallback. When gid > 0 it is replaced by
        // the database record, which can be null.
        OnlineBookInfo bookInfo = new OnlineBookInfo();
        bookInfo.gId = PayPreviewManager.accessGid(manager);
        if (PayPreviewManager.accessGid(manager) > 0) {
            bookInfo = BookDatabase.getInstance().getOnlineBookInfo(PayPreviewManager.accessGid(manager));
            // Stored type 1 counts as already on the shelf, so only the success toast is shown.
            if (bookInfo != null && bookInfo.type == 1) {
                isAddToShelf = true;
            }
        }
        // Example: with gid 0 the database lookup is skipped, so isAddToShelf stays false and the
        // shelf chain runs with the fresh info.
        if (isAddToShelf) {
            final String msg = PayPreviewManager.accessContext(manager).getResources().getString(
                    R.string.novel_pay_preview_buy_successed);
            NovelToast.makeText(PayPreviewManager.accessContext(manager), msg).showQuick();
        } else {
            TaskBuilder builder = new TaskBuilder("add_book_to_shelf");
            //如果没有加入书架，将购买成功的章节所在书籍加入书架
            builder.then(true, new ChapterBuyCallback(this, bookInfo))
                    .then(true, new AddToShelfPromptCallback(this))
                    .start();
        }
        PayPreviewManager.accessLoadingView(manager).setVisibility(View.GONE);
        PayPreviewManager.accessClearLastCid(manager);
        PayPreviewManager.saveAutoBuySetting(manager);
        BookDatabase database = BookDatabase.getInstance();
        String autoBuyStatus = database.getAutoBuyStatus(PayPreviewManager.accessGid(manager));
        // A non-empty auto-buy status equal to "1" (case ignored) sends progress state 1. A
        // missing or different status sends state 3. Both pass the pay info's progress.
        if (!TextUtils.isEmpty(autoBuyStatus) && autoBuyStatus.equalsIgnoreCase("1")) {

            Logger.info("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_ON: notify payPreview success!");
            ReaderManager.getInstance(PayPreviewManager.accessContext(manager)).
                    setProgress(1, PayPreviewManager.accessPayInfo(manager).progress);
        } else {
            Logger.info("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_OFF: notify payPreview hide!");
            ReaderManager.getInstance(PayPreviewManager.accessContext(manager)).
                    setProgress(3, PayPreviewManager.accessPayInfo(manager).progress);
        }

        ReaderManager.getInstance(PayPreviewManager.accessContext(manager)).dismissMenu();
        NovelUtility.initShowGuide(PayPreviewManager.accessContext(manager), String.valueOf(PayPreviewManager.accessGid(manager)));
    }

}
