/*
 * Posts a single "data" form value under the "ad" task and turns the first item of the reply
 * context into an AdResponse. A null response or a null or empty context gives null.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.model.AdResponse;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * API task "ad": posts the reader's report and reads the first reply item as an AdResponse.
 */
public class AdTask extends ApiTask implements ApiRequest {
    public final String data;

    public AdTask(String data) {
        super("ad", TaskType.AD_WORD);
        // Null report data is sent as an empty string, never as a missing value.
        this.data = data == null ? "" : data;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || context == null || context.items == null || context.items.isEmpty()) {
            return null;
        }
        // Only the first item is used; any further items are ignored.
        return new AdResponse(context.items.get(0));
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<>(1);
        postData.add(new KeyValuePair<String, String>("data", data));
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
