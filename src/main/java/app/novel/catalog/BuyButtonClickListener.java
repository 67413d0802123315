/*
 * Handles a tap on a buy button according to the AdStatus fixed at construction. The login path
 * only needs the context. The pay path gathers three things: a chapter id from the BookInfo, the
 * positionId from the ReadProgress, and a chapter price looked up in BookDatabase for that id.
 * NovelUtility.buildRequestParams folds them into one value, which is appended under the data key
 * to the search URL. NovelPayActivity is then opened with that URL. The context is used for both
 * launches, so it must stay valid until the click.
 */
package app.novel.catalog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderLoginActivity;

import app.network.NovelNetworkClient;
import app.reading.progress.AdStatus;
import app.reading.progress.ReadProgress;
import app.fennovex.BookDatabase;
import model.BookInfo;
import model.ChapterInfo;
import novel.util2.NovelUtils;

/**
 * A logged-out user goes to login and an unpaid one goes to the pay page. Any other AdStatus does
 * nothing.
 */
public class BuyButtonClickListener implements View.OnClickListener {
    public final AdStatus state;
    public final Context context;
    public final BookInfo chapterInfo;
    public final ReadProgress bookParams;

    /**
     * The callback argument is not stored; only the state, context, book info and progress are
     * kept for onClick.
     */
    public BuyButtonClickListener(NovelCoreReaderManagerCallbackImpl callback, AdStatus state, Context context, BookInfo chapterInfo, ReadProgress bookParams) {
        this.state = state;
        this.context = context;
        this.chapterInfo = chapterInfo;
        this.bookParams = bookParams;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdStatus payState = this.state;
        if (payState == AdStatus.STATUS_NOT_LOGIN) {
            Intent intent = new Intent(this.context, ReaderLoginActivity.class);
            // The request code 1002 and the source novel_pay travel as extras on the login launch.
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            // NEW_TASK lets startActivity succeed even when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return;
        }
        if (payState == AdStatus.STATUS_NOT_PAY) {
            String chapterId = "";
            BookInfo bookInfo = this.chapterInfo;
            if (bookInfo != null) {
                // The chapter id comes from cid in extraInfo, then from the current chapter. It
                // stays "" when chapterInfo is null.
                chapterId = NovelUtility.getJsonField(bookInfo.extraInfo, "cid");
                if (TextUtils.isEmpty(chapterId)) {
                    ChapterInfo current = this.chapterInfo.chapterInfo;
                    if (current != null) {
                        chapterId = current.cid;
                    }
                }
            }
            // Price starts at "0" and a database lookup happens only when positionId parses to a
            // number above zero.
            String price = "0";
            long mId = NovelUtility.parseLongOrDefault(this.bookParams.positionId);
            if (mId > 0) {
                price = BookDatabase.getInstance().getChapterPrice(mId);
            }
            // An empty lookup result is replaced by "0", so the request params always carry a
            // price.
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
            Intent intent2 = new Intent(this.context, NovelPayActivity.class);
            // The buy URL is the search URL with &type=buy appended; the built params are then
            // added under the data key.
            String goToPayUrl = String.format("%s&type=buy", NovelUtils.getSearchUrl());
            // The positionId goes in as the first parameter and the chapter id as the second; the
            // empty strings fill the two unused slots.
            String params = NovelUtility.buildRequestParams(String.valueOf(this.bookParams.positionId), chapterId, "reader", "", "", price);
            intent2.putExtra("bdsb_light_start_url", NovelNetworkClient.getInstance().appendParams(goToPayUrl, "data", params));
            intent2.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
            intent2.putExtra("bdsb_append_param", true);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent2);
        }
    }
}
