/*
 * Handles the welfare info response. It stores the result on the manager, even when null, and
 * saves a JSON form of it as the sign-in link text. When a tip is requested, it posts a background
 * job: one kind when the user has signed in, another when the data carries a command. It then
 * always sends message 3 to the tab's event handler after 300 ms.
 */
package bookshelf.handlers;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.json.JSONObject;

import ad.model.WelfareActData;
import ad.model.WelfareData;
import ad.model.WelfareUserData;
import app.novel.catalog.NovelUtility;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import novel.util2.ApiCallback;

public class WelfareInfoCallback implements ApiCallback {
    public final NovelBookShelfTab tab;
    /**
     * When false, the background jobs after saving are skipped; the data is still stored and
     * message 3 is still sent.
     */
    public final boolean showTip;

    public WelfareInfoCallback(NovelBookShelfTab t, boolean tip) {
        this.tab = t;
        this.showTip = tip;
    }

    @Override
    public void onError() {
        NovelBookShelfTab.getEventHandler(tab).obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(Object result) {
        WelfareData data = (WelfareData) result;
        FennoVexManager.getInstance().freeConfig = data;
        if (data != null) {
            // Stays empty if building the JSON throws, and the empty text is still saved.
            String txt = "";
            try {
                // Builds {"welfare": {...}} holding only the sections that are present: actData,
                // bookData and userRelatedData.
                JSONObject root = new JSONObject();
                JSONObject entry = null;
                if (data.actData != null) {
                    entry = new JSONObject();
                    entry.put("user_text", data.actData.userText);
                    entry.put("user_command", WelfareActData.getUserCommand(data.actData));
                    entry.put("user_type", WelfareActData.getUserType(data.actData));
                    entry.put("pic", data.actData.pic);
                    root.put("actData", entry);
                }
                if (data.bookData != null) {
                    entry = new JSONObject();
                    entry.put("user_text", data.bookData.userText);
                    entry.put("user_command", data.bookData.userCommand);
                    entry.put("user_type", data.bookData.userType);
                    entry.put("title", data.bookData.title);
                    entry.put("book_id", data.bookData.bookId);
                    entry.put("coverImage", data.bookData.coverImage);
                    root.put("bookData", entry);
                }
                if (data.userRelatedData != null) {
                    entry = new JSONObject();
                    // The sign flag is stored as the string "1" or "0", not as a boolean.
                    entry.put("is_sign", data.userRelatedData.isSign ? "1" : "0");
                    entry.put("firstInfoTime", data.userRelatedData.firstInfoTime);
                    entry.put("firstInfoSuffix", data.userRelatedData.firstInfoSuffix);
                    entry.put("secondInfo", data.userRelatedData.secondInfo);
                    entry.put("button_text", data.userRelatedData.buttonText);
                    entry.put("welfareType", WelfareUserData.getWelfareType(data.userRelatedData));
                    entry.put("welfare_command", data.userRelatedData.welfareCommand);
                    root.put("userRelatedData", entry);
                }
                JSONObject outer = new JSONObject();
                outer.put("welfare", root);
                txt = outer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            NovelUtility.saveSignInLink(txt);
        }
        if (data != null && showTip) {
            // A signed user takes the first branch even if a command is present; the command path
            // runs only for unsigned or missing user data.
            boolean signed = data.userRelatedData != null && data.userRelatedData.isSign;
            if (signed) {
                NovelStatUtils.postToExecutor(new ErrorRetryListener(this));
            } else if (!TextUtils.isEmpty(data.getCommand())) {
                NovelStatUtils.postToExecutor(new ReaderEngineImpl(this, data));
            }
        }
        // Sent on every success, including a null result, 300 ms after the work above.
        Message msg = new Message();
        msg.what = 3;
        NovelBookShelfTab.getEventHandler(tab).sendMessageDelayed(msg, 300L);
    }
}
