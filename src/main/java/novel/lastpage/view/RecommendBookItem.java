/*
 * Holds one recommended book parsed from a JSON object; parse sets the inherited parsed flag to
 * the same value it returns.
 */
package novel.lastpage.view;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBookItem extends ReaderLauncher {
    public String bookName;
    public String authorName;
    public String category;
    public String imageUrl;
    public String url;
    public String status;
    public String recommendWords;

    /**
     * Fails on null input, or when "gid", "bookname" or "url" is missing, since getString throws.
     * The other fields use optString, which defaults to an empty string.
     */
    public boolean parse(JSONObject json) {
        if (json == null) {
            parsed = false;
            return false;
        }
        try {
            // "gid" is required, though its value is not kept
            json.getString("gid");
            bookName = json.getString("bookname");
            url = json.getString("url");
            imageUrl = json.optString("imageurl");
            category = json.optString("category");
            authorName = json.optString("authorname");
            status = json.optString("status");
            recommendWords = json.optString("recommendwords");

            // An empty book name fails the parse even though the fields above are already filled.
            if (TextUtils.isEmpty(bookName)) {
                parsed = false;
                return false;
            }

            parsed = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            parsed = false;
            return false;
        }
    }
}
