/*
 * Holds one comment parsed from a JSON object; parse sets the inherited parsed flag to the same
 * value it returns.
 */
package novel.lastpage.view;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem extends ReaderLauncher {
    public String userName;
    public String userIcon;
    public String createTime;
    public String content;
    public String upNum;
    public String defaultCount = "0";
    public String replyNum;
    public String command;

    /**
     * Fails on null input, or when "uname" or "content" is missing, since getString throws
     * JSONException. The other keys use optString, which falls back to an empty string.
     */
    public boolean parse(JSONObject json) {
        if (json == null) {
            parsed = false;
            return false;
        }
        try {
            userName = json.getString("uname");
            content = json.getString("content");
            userIcon = json.optString("usericon");
            createTime = json.optString("createtime");
            upNum = json.optString("upnum");
            replyNum = json.optString("replynum");
            command = json.optString("command");

            // Counts that contain any non-digit become "0". For example "12" stays as it is, while
            // "1.2k" or "-3" becomes "0", and an empty string stays empty.
            if (!TextUtils.isEmpty(upNum)) {
                if (!TextUtils.isDigitsOnly(upNum)) {
                    upNum = "0";
                }
            }
            if (!TextUtils.isEmpty(replyNum)) {
                if (!TextUtils.isDigitsOnly(replyNum)) {
                    replyNum = "0";
                }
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
