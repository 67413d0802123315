/*
 * Opens a novel page from the result of a redirect lookup. On failure it posts a network-error
 * toast through NovelStatUtils. On success, a record keyed "detail" opens the detail activity,
 * which POSTs to the search URL with the gid and the type given at construction. A "content"
 * record with a non-empty value instead has the data parameter of its URL tagged with frombox,
 * passed through ReaderHelper.decryptText, and opened in the third-party detail activity. A null
 * record or any other key does nothing.
 */
package app.novel.ui2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import novel.util2.ApiCallback;
import novel.util2.NovelUtils;
import telrevo.TelreVoHelper;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import app.rewardvideo.NovelStatUtils;
import ad.model.DownloadRecord;
import util.ReaderHelper;
import text.StringUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectCallback implements ApiCallback {
    public final String type;

    public RedirectCallback(NovelJsBridge2 novelJsBridge2, String type) {
        this.type = type;
    }

    @Override // novel.util2.ApiCallback
    public void onFailure() {
        NovelStatUtils.postToExecutor(new NetErrorToastRunnable(this));
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object result) {
        DownloadRecord downloadRecord = (DownloadRecord) result;
        if (downloadRecord != null) {
            if (!TextUtils.isEmpty(downloadRecord.key) && downloadRecord.key.equals("detail")) {
                // For this key, the record's timestamp field carries the book's gid.
                long gid = downloadRecord.timestamp;
                String searchUrl = NovelUtils.getSearchUrl();
                StringBuilder sb = new StringBuilder();
                sb.append(searchUrl);
                // The parameter is joined with '&', which relies on searchUrl already having a
                // query part.
                sb.append("&type=detail");
                String requestUrl = sb.toString();
                JSONObject requestJson = new JSONObject();
                // Example: gid 42 and type "shelf" give the post body
                // data={"gid":42,"fromaction":"shelf"}. If put throws, the fields already added
                // are kept and the activity still starts.
                try {
                    requestJson.put("gid", gid);
                    requestJson.put("fromaction", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder newBuilder = StringUtils.newBuilder("data=");
                newBuilder.append(requestJson.toString());
                String postData = newBuilder.toString();
                Intent intent = new Intent(TelreVoHelper.getAppContext(), DiscoveryNovelDetailActivity.class);
                intent.putExtra("key_request_url", requestUrl);
                intent.putExtra("key_request_method", "post");
                intent.putExtra("key_request_postdata", postData);
                intent.putExtra("key_novel_title", "书籍详情");
                intent.putExtra("key_need_params", true);
                // CLEAR_TOP closes any activities above an existing detail activity in the task
                // instead of stacking a new one. NEW_TASK is needed because the start uses the
                // application context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TelreVoHelper.getAppContext().startActivity(intent);
                Log.d(NovelJsBridge2.LOG_TAG, "NovelRedirectTask onSuccess : REDIRECT_DETAIL");
                Log.d(NovelJsBridge2.LOG_TAG, "detail gid " + gid);
                Log.d(NovelJsBridge2.LOG_TAG, "intent " + intent.toString());
            } else if (!TextUtils.isEmpty(downloadRecord.key) && downloadRecord.key.equals("content") && !TextUtils.isEmpty(downloadRecord.value)) {
                String url = downloadRecord.value;
                try {
                    // Example: data {"gid":1} becomes {"gid":1,"frombox":true}, and the encoded
                    // old JSON in the URL is replaced by the encoded new JSON. If the encoded text
                    // does not appear verbatim, the URL is unchanged, and any exception, such as a
                    // missing data parameter, also keeps the original URL.
                    String decode = URLDecoder.decode(Uri.parse(url).getQueryParameter("data"), "UTF-8");
                    JSONObject dataJson = new JSONObject(decode);
                    dataJson.put("frombox", true);
                    String replace = url.replace(URLEncoder.encode(decode), URLEncoder.encode(dataJson.toString()));
                    url = replace;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Decryption runs on the possibly rewritten URL, and its output becomes the start
                // URL for the activity.
                String decryptText = ReaderHelper.decryptText(url);
                Intent intent = new Intent(TelreVoHelper.getAppContext(), DiscoveryThirdNovelDetailActivity.class);
                intent.putExtra("bdsb_light_start_url", decryptText);
                // As with the detail path, starting from the application context needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TelreVoHelper.getAppContext().startActivity(intent);
                Log.d(NovelJsBridge2.LOG_TAG, "NovelRedirectTask onSuccess : REDIRECT_CONTENT");
                StringUtils.logDebug("o2o URL ", decryptText, NovelJsBridge2.LOG_TAG);
                Log.d(NovelJsBridge2.LOG_TAG, "intent " + intent.toString());
            }
        }
    }
}
