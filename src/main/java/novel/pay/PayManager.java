/*
 * Singleton that starts the reader's purchase and payment requests and keeps what is needed to
 * repeat a purchase. Each buy method builds a request task, attaches a callback (one of the
 * ChargeResultCallback classes or one passed in) and executes it. setChapter and payType record
 * what resumePendingBuy buys again. onBuyResult either re-queries the book state or forwards the
 * result to listener. The pending fields hold a purchase to make after a top-up.
 */
package novel.pay;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import ad.model.BuyResult;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BuyRequest;
import app.novel.shelf.BuyResultTask;
import app.novel.shelf.BuyTask;
import app.novel.shelf.NovelBuyInfoTask;
import app.novel.shelf.NovelBuyTask;
import app.novel.shelf.NovelBuyTask2;
import app.fennovex.BookDatabase;
import app.reader.download.buy.NovelBonusModel;
import app.reader.download.buy.PrivilegeInfo;
import app.reading.progress.ReaderManager;
import fo.PayChapterInfo;
import model.BookInfo;
import novel.util2.ApiCallback;
import novel.util2.ApiTask;
import novel.util2.NovelUtils;
import reader.tone.ToneMenuManager;
import tts.ReaderTtsState;

/**
 * 支付业务相关代码
 */
public final class PayManager {
    /**
     * Chapter model stored by setChapter for resumePendingBuy; the buy paths take the cid from its
     * extra JSON or its chapterInfo.
     */
    public BookInfo chapterInfo;
    /**
     * Filled from setChapter's novelId argument; every resumePendingBuy path passes it as the
     * request id.
     */
    public long chapterId;
    /**
     * Filled from setChapter's cid argument; when payType is 0, resumePendingBuy passes it to
     * buyBatch as the buy type.
     */
    public String source;
    public int chapterIndex;
    /**
     * Selects the resumePendingBuy path: 0 batch buy, 1 single chapter, 2 book state query; any
     * other value does nothing.
     */
    public int payType;
    public ContentValues needBuyValues = new ContentValues();
    /**
     * Receives onBuyResult results whose resultCode is not 1; while it is null, those results are
     * dropped.
     */
    public PayResultListener listener;

    public static PayManager instance;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queries the state of the book; the reply goes to ChargeResultCallbackC.
     */
    public void requestBookState(Context context, long bookId) {
        final BuyTask request = new BuyTask(bookId);
        ApiCallback callback = new ChargeResultCallbackC(this);
        request.callback = callback;
        request.execute();
    }

    /**
     * Requests buy info for one chapter with a page index and an auto-buy flag; it is the only
     * request here run through executeWithCache rather than execute.
     */
    public void requestBuyChapter(Context context, long bookId,
                                  String chapterId, int pageIndex, int isAutoBuy, ApiCallback callback) {
        final ApiTask request = new NovelBuyInfoTask(bookId, chapterId, "reader", pageIndex, isAutoBuy);
        request.callback = callback;
        request.executeWithCache();
    }

    public void requestBuyBook(Context context, long bookId,
                               String cid, int isAutoBuy, ApiCallback callback) {
        final ApiTask request = new NovelBuyTask2(bookId, cid, "reader", isAutoBuy);
        request.callback = callback;
        request.execute();
    }

    public void buyChapter(Context context, long chapterId, String type,
                           BookInfo chapterInfo, int chapterIndex, int isAutoBuy) {
        // A non-empty type is the cid. Otherwise the cid comes from the chapter JSON "cid" field,
        // then chapterInfo.chapterInfo.cid. It is empty when chapterInfo is null.
        String cid = type;
        if (TextUtils.isEmpty(cid)) {
            if (chapterInfo != null) {
                cid = NovelUtility.getJsonField(chapterInfo.extraInfo, "cid");
                if (TextUtils.isEmpty(cid)) {
                    if (chapterInfo.chapterInfo != null) {
                        cid = chapterInfo.chapterInfo.cid;
                    }
                }
            } else {
                cid = "";
            }
        }
        // -1 means the stored auto-buy status for chapterId is used. If that status is missing or
        // not a number, Integer.valueOf throws NumberFormatException, the trace is printed and
        // isAutoBuy stays -1. Example: a stored "1" gives 1.
        if (isAutoBuy == -1) {
            String autoBuyStatus = BookDatabase.getInstance().getAutoBuyStatus(chapterId);
            try {
                isAutoBuy = Integer.valueOf(autoBuyStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Sent with source "buy" and kind "chapter"; the reply goes to ChargeResultCallbackB.
        final NovelBuyTask request = new NovelBuyTask(chapterId, cid, "buy",
                "chapter", chapterIndex, isAutoBuy);
        ApiCallback callback = new ChargeResultCallbackB(this);
        request.callback = callback;
        request.execute();
    }

    //按类型购买全本或章节
    public void buyBatch(Context context, String type, long chapterId,
                         BookInfo chapterInfo, int isAutoBuy) {
        // The tag is "all" for type "all", "one" for "chapter" and empty otherwise; the type
        // itself is also sent as given.
        String tag = "all";
        if (!TextUtils.equals("all", type)) {
            if (TextUtils.equals("chapter", type)) {
                tag = "one";
            } else {
                tag = "";
            }
        }
        if (isAutoBuy == -1) {
            String autoBuyStatus = BookDatabase.getInstance().getAutoBuyStatus(chapterId);
            try {
                isAutoBuy = Integer.valueOf(autoBuyStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Same cid lookup as buyChapter but with no type override, so the cid is empty when
        // chapterInfo is null.
        String cid = "";
        if (chapterInfo != null) {
            cid = NovelUtility.getJsonField(chapterInfo.extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                if (chapterInfo.chapterInfo != null) {
                    cid = chapterInfo.chapterInfo.cid;
                }
            }
        }
        final BuyRequest request = new BuyRequest(chapterId, cid, "reader", type,
                tag, isAutoBuy);
        ApiCallback callback = new ChargeResultCallback(this);
        request.callback = callback;
        request.execute();
    }

    /**
     * Records the chapter, cid and id that resumePendingBuy buys again; the PayChapterInfo
     * overload converts its argument to a BookInfo and calls this method.
     */
    public void setChapter(BookInfo chapterInfo, String cid, long novelId) {
        this.chapterInfo = chapterInfo;
        this.source = cid;
        this.chapterId = novelId;
    }

    /**
     * A prePay success reaches pResultListener as onBuyStatus(1), and an error reaches it as
     * onError.
     */
    public void requestPayment(String orderInfo, String paySource, Float nid, String payUrl, final PayResultListener pResultListener) {
        NovelUtils.prePay(orderInfo, paySource, nid, payUrl, new BuyResultCallback2(this, pResultListener),
                new BuyErrorCallback(this, pResultListener));
    }

    /**
     * Null results are ignored. Otherwise the order is checked with the result's source and
     * naOrderId, and BuyResultCallback receives the reply together with the result.
     */
    public final void requestOrderStatus(BuyResult result) {
        if (result != null) {
            ApiCallback callback = new BuyResultCallback(this, result);
            BuyResultTask resultRequest = new BuyResultTask(result.source, result.naOrderId);
            resultRequest.callback = callback;
            resultRequest.execute();
        }
    }

    /**
     * 继续购买
     */
    public void resumePendingBuy(Context context) {
        // Example: after setChapter(book, "all", 42) with payType 0, this calls buyBatch(context,
        // "all", 42, book, -1), so the stored auto-buy status decides the flag.
        if (payType == 0) {
            buyBatch(context, source, chapterId, chapterInfo, -1);
        } else if (payType == 1) {
            buyChapter(context, chapterId, "", chapterInfo, chapterIndex, -1);
        } else if (payType == 2) {
            requestBookState(context, chapterId);
        }
    }

    /**
     * 是否能进行购买
     */
    public boolean isChapterPayable(Context context) {

        // Asks the reader plugin for the current chapter and returns false only when its extra
        // JSON status_code is 103. A null chapter, a missing or non-numeric status_code, or any
        // other exception falls through to true.
        try {

            Object jsonObject = ReaderManager.getInstance(context).callPlugin("getCurrentChapter", new Object[0]);
            if (jsonObject != null) {
                BookInfo bookInfo = (BookInfo) jsonObject;

                String statusCodeOjb = NovelUtility.getJsonField(bookInfo.extraInfo, "status_code");
                int statusCode = Integer.valueOf(statusCodeOjb);
                if (statusCode == 103) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 支付完成后回调
     */
    public void onBuyResult(PrivilegeInfo info) {
        // A null info is ignored. resultCode 1 re-queries the state of the book stored in
        // chapterId with no context. Any other code goes to listener when one is set.
        if (info == null) {
            return;
        }
        if (info.resultCode == 1) {
            requestBookState(null, chapterId);
        } else {
            if (listener != null) {
                listener.onBuyResult(info);
            }
        }
    }

    /**
     * Copies the bonus title and count into NovelBonusModel's static setters; a null model changes
     * nothing.
     */
    public void applyUserInfo(NovelBonusModel model) {
        if (model != null) {
            NovelBonusModel.setBonusTitle(model.getBonusTitle());
            NovelBonusModel.setBonusCount(model.getBonusCount());
        }
    }

    /**
     * Shows or hides the tone menu and sets ReaderTtsState.hotKeyEnabled to the same flag.
     */
    public void setAutoBuyEnabled(boolean isEnabled) {
        ToneMenuManager.getInstance().showToneMenu(isEnabled);
        ReaderTtsState.hotKeyEnabled = isEnabled;
    }

    public boolean isPayPreviewShowing(Context context) {

        Object showObject = ReaderManager.getInstance(context).callPlugin("isPayPreviewShowing", new Object[0]);
        if (showObject != null) {
            return (Boolean) showObject;
        }
        return false;
    }

    /** Set when an automatic chapter purchase failed. */
    public static boolean autoPayFailed;

    public static void markAutoPayFailed(boolean failed) {
        autoPayFailed = failed;
    }

    /** Called once login finishes while the pay preview waits for it. */
    public PayLoginCallback loginCallback;
    /** Where a top-up started: 0 the pay preview, 1 a multi-chapter buy. */
    public int rechargeScene;
    /** The purchase to make after a top-up; it is still bought through the server. */
    public PayChapterInfo pendingPayInfo;
    /**
     * Buy type and book id stored together with pendingPayInfo by setPendingPay.
     */
    public String pendingBuyType;
    public long pendingGid;
    public int pendingCount;

    public void setPendingPay(PayChapterInfo info, String buyType, long gid) {
        pendingPayInfo = info;
        pendingBuyType = buyType;
        pendingGid = gid;
    }

    /** Buys the whole book ("all") or the chapter of info; the reply goes to ChargeResultCallback. */
    public void pay(Context context, String buyType, long gid, PayChapterInfo info, int isAutoBuy) {
        // Same tag mapping as buyBatch, but isAutoBuy is sent as given, with no lookup when it is
        // -1.
        String tag = TextUtils.equals("all", buyType) ? "all" : TextUtils.equals("chapter", buyType) ? "one" : "";
        final BuyRequest request = new BuyRequest(gid, cidOf(info), "reader", buyType, tag, isAutoBuy);
        request.callback = new ChargeResultCallback(this);
        request.execute();
    }

    /**
     * Buys one chapter with source "reader", kind "chapter" and index 0; the caller's callback
     * receives the reply.
     */
    public void buyCurrentChapter(Context context, long gid, String cid, int isAutoBuy, ApiCallback callback) {
        final NovelBuyTask request = new NovelBuyTask(gid, cid, "reader", "chapter", 0, isAutoBuy);
        request.callback = callback;
        request.execute();
    }

    /**
     * Uses kind "multi" and passes count in the argument position where buyChapter passes
     * chapterIndex.
     */
    public void directBuy(Context context, long gid, String cid, int isAutoBuy, int count, ApiCallback callback) {
        final NovelBuyTask request = new NovelBuyTask(gid, cid, "reader", "multi", count, isAutoBuy);
        request.callback = callback;
        request.execute();
    }

    /**
     * Sends a directBuy whose reply goes to ChargeResultCallback, the same handler that pay and
     * buyBatch use.
     */
    public void multiBuy(Context context, long gid, String cid, PayChapterInfo info, int count, int isAutoBuy) {
        directBuy(context, gid, cid, isAutoBuy, count, new ChargeResultCallback(this));
    }

    /**
     * Returns the extra JSON "cid" when it is non-empty, otherwise the chapter's chapterId when
     * there is a chapter, otherwise whatever the JSON lookup returned; a null info gives an empty
     * string.
     */
    private static String cidOf(PayChapterInfo info) {
        if (info == null) {
            return "";
        }
        String cid = NovelUtility.getJsonField(info.extraInfo, "cid");
        return TextUtils.isEmpty(cid) && info.chapter != null ? info.chapter.chapterId : cid;
    }

    /** setChapter for a chapter to be bought: its text, extra JSON and chapter become the book model. */
    public void setChapter(fo.PayChapterInfo info, String cid, long novelId) {
        BookInfo book = null;
        // A null info passes a null book, which clears chapterInfo for resumePendingBuy.
        if (info != null) {
            book = new BookInfo(info.chapter == null ? null : info.chapter.chapterId, info.title,
                    info.content, info.extraInfo);
            book.progress = info.progress;
            if (info.chapter != null) {
                book.chapterInfo = info.chapter.chapterInfo;
            }
        }
        setChapter(book, cid, novelId);
    }
}
