/*
 * Opens a book picked on the shelf. The fetched DownloadRecord's key chooses the path: "detail"
 * opens the detail screen with a POST request built from the book id, and "content" opens the
 * third-party detail screen at a start URL taken from the record's value. An error posts message 4
 * to the tab's message handler.
 */
package bookshelf.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

import ad.model.DownloadRecord;
import util.ReaderHelper;
import text.StringUtils;
import novel.util2.ApiCallback;
import novel.util2.NovelUtils;

public class BookOpenCallback implements ApiCallback {
    public final NovelBookShelfTab tab;

    public BookOpenCallback(NovelBookShelfTab t) {
        this.tab = t;
    }

    @Override
    public void onError() {
        Message msg = Message.obtain(NovelBookShelfTab.getMsgHandler(tab), 4);
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(Object result) {
        // A null record and any key other than "detail" or "content" (or "content" with an empty
        // value) do nothing.
        DownloadRecord record = (DownloadRecord) result;
        if (record == null) {
            return;
        }
        if (!TextUtils.isEmpty(record.key) && record.key.equals("detail")) {
            // The record's timestamp field carries the book id here, and the tab builds the POST
            // body's JSON from it.
            long bookId = record.timestamp;
            String url = NovelUtils.getSearchUrl() + "&type=" + "detail";
            String data = StringUtils.newBuilder("data=").append(NovelBookShelfTab.callBuildBookJson(tab, bookId)).toString();
            Intent intent = new Intent(tab.getContext(), DiscoveryNovelDetailActivity.class);
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", data);
            intent.putExtra("key_novel_title", "书籍详情");
            intent.putExtra("key_need_params", true);
            // NEW_TASK lets the start work even when the tab's context is not an activity, and
            // CLEAR_TOP reuses a detail screen already on the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tab.getContext().startActivity(intent);
        } else if (!TextUtils.isEmpty(record.key) && record.key.equals("content") && !TextUtils.isEmpty(record.value)) {
            String raw = record.value;
            // Rewrites the URL's "data" query parameter so its JSON also carries frombox=true. Any
            // failure, such as a missing "data" parameter making decode throw, leaves raw
            // unchanged.
            try {
                Uri ld = Uri.parse(raw);
                String ds = ld.getQueryParameter("data");
                String decoded = URLDecoder.decode(ds, "UTF-8");
                JSONObject obj1 = new JSONObject(decoded);
                obj1.put("frombox", true);
                String val = obj1.toString();
                // The swap only happens if raw holds the JSON in exactly URLEncoder's encoding; if
                // raw encodes it another way, nothing matches and raw is kept as is.
                raw = raw.replace(URLEncoder.encode(decoded), URLEncoder.encode(val));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The URL is decrypted after the frombox edit, so the edit applies to the text before
            // decryption.
            String url = ReaderHelper.decryptText(raw);
            Intent intent = new Intent(tab.getContext(), DiscoveryThirdNovelDetailActivity.class);
            intent.putExtra("bdsb_light_start_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tab.getContext().startActivity(intent);
        }
    }
}
