/*
 * Sends a press request for one book with subType 2 and returns the num value from the first reply
 * element as a string. A null response, context or results list, an empty list, or a reply without
 * num gives null.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class NovelPromptUpdateTask extends ApiTask implements ApiRequest {

    public final long bookId;

    public NovelPromptUpdateTask(long bookId) {
        super("press", TaskType.PRESS);
        this.bookId = bookId;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        String ret = null;
        if (response != null && context != null) {
            List results = context.results;
            if (results != null) {
                int size = results.size();
                if (size > 0) {
                    JSONObject json = (JSONObject) results.get(0);
                    try {
                        // getString turns a numeric num into its string form, so 12 becomes "12".
                        // A missing key throws, the error is printed and ret stays null.
                        ret = json.getString("num");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            // subType is sent as the string 2, while NovelCommentTask puts its subType as an int.
            json.put("subType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            StringUtils.logJson(json, StringUtils.prefixed("post data: "), "NovelPromptUpdateTask");
        }
        String data = json.toString();
        KeyValuePair<String, String> pair = new KeyValuePair<String, String>("data", data);
        postData.add(pair);
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
