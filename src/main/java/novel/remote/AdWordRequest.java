/*
 * Builds an "adword" API task whose only parameter, "data", carries the report JSON for the given
 * context, with a "version" field added when one is supplied. The initializer sets the response
 * parser to JsonToStringParser and turns caching off.
 */
package novel.remote;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.velrora.ReaderReportUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.util2.ApiRequest;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class AdWordRequest extends ApiTask {

     {
        // Instance initializers run before the constructor body, so every instance has these
        // settings whichever constructor path is taken.
        parser = new JsonToStringParser();
        cacheEnabled = false;
    }

    public AdWordRequest(String context, String version) {
        super("adword", TaskType.AD_WORD);
         String basePayload = ReaderReportUtils.buildReportJson(context);
         // If the report JSON cannot be parsed, the error is printed and the unchanged report JSON
         // is sent without a version.
         if (!TextUtils.isEmpty(version)) {
             try {
                 JSONObject jsonObject = new JSONObject(basePayload);
                 jsonObject.put("version", version);
                 basePayload = jsonObject.toString();
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
        payload = basePayload;
    }

    public String payload;

    /**
     * Sends payload as a single "data" key-value pair.
     */
    @Override
    public List getParams() {
        List paramList = new ArrayList(1);
        KeyValuePair keyValuePair = new KeyValuePair("data", payload);
        paramList.add(keyValuePair);
        return paramList;
    }

    @Override
    public ApiRequest getParser() {
        return null;
    }
}
