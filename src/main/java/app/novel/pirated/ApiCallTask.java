/*
 * Hands one queued page action back to the web page as a JavaScript call, posted through the
 * helper's JS interface. It first busy-waits up to five seconds for
 * NovelCoreJsInterface.lastTabId, the shared static name of the page function that
 * PiratedHelper.setCallback sets. It then checks that name against a dotted-identifier pattern.
 * The action is registered with PiratedHelper.addPendingAction to get its id, wrapped in a status,
 * message and data envelope, and dispatched as script text.
 */
package app.novel.pirated;

import android.text.TextUtils;

import novel.jsbridge.NovelCoreJsInterface;

import org.json.JSONException;
import org.json.JSONObject;

import reader.ChapterLoadTask;

import java.util.regex.Pattern;

public class ApiCallTask implements Runnable{

    /**
     * Accepts only JavaScript identifiers joined by dots, such as "a.b$c", so the name can be
     * placed directly before "(" as code.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(?:\\.[A-Za-z_$][\\w$]*)*");

	public final PiratedHelper host;

    public final ChapterLoadTask cb;

    public final String actionName;

    public final String url;

    public final String data;

    public ApiCallTask(PiratedHelper host, ChapterLoadTask callback, String actionName, String url, String data) {
    	this.host = host;
    	this.cb  = callback;
    	this.actionName = actionName;
    	this.url = url;
    	this.data = data;
    }

    @Override
    public void run() {
        // Wait up to five seconds for the page to register its callback
        long startTime = System.currentTimeMillis();
        // The loop body is empty, so this spins on the running thread and rereads the static field
        // on each pass; only the five-second bound ends it when no name arrives.
        while (TextUtils.isEmpty(NovelCoreJsInterface.lastTabId) && System.currentTimeMillis() - startTime < 5000) {
        }
        try {
            String callbackName = NovelCoreJsInterface.lastTabId;
            // A missing or malformed name reports error code 0 to the chapter loader, when one was
            // given, and sends nothing to the page.
            if (TextUtils.isEmpty(callbackName) || !CALLBACK_NAME.matcher(callbackName).matches()) {
                if (cb != null) {
                    cb.callback.onError(0, "fe return error");
                }
                return;
            }
            JSONObject msg = new JSONObject();
            // The id comes from addPendingAction, which returns -1 for an empty action name.
            msg.put("id", host.addPendingAction(actionName, url, data));
            msg.put("actionName", actionName);
            JSONObject data_ = new JSONObject();
            data_.put("url", url);
            msg.put("data", data_);
            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("message", "调起成功");
            result.put("data", msg);
            // Example: the name "cb.done" gives the script cb.done({"status":0,...}), because
            // JSONObject.toString yields a literal object.
            String js = callbackName + "(" + result + ")";
            if (null != host.getCallback()) {
                host.getCallback().dispatchOnUi(js);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
