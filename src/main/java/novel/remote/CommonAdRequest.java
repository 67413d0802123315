/*
 * Requests a common ad for a reader page. The constructor adds extra_info.page_type "na_adword" to
 * the report JSON and puts the adword inside its "novel" object. Because getParser returns this,
 * the response comes back through parseResponse, which hands the first result object to
 * NovelUtil.parseAdInfo.
 */
package novel.remote;

import java.util.ArrayList;
import java.util.List;

import app.velrora.ReaderReportUtils;
import novel.util.NovelUtil;

import app.novel.ui2.Logger;

import org.json.JSONObject;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class CommonAdRequest extends ApiTask implements ApiRequest {

    public CommonAdRequest(String context, String adword) {
        super("commonad", TaskType.READER);
        try {
            String basePayload = ReaderReportUtils.buildReportJson(context);
            JSONObject jsonObject = new JSONObject(basePayload);
            JSONObject extra_info = new JSONObject();
            extra_info.put("page_type", "na_adword");
            jsonObject.put("extra_info", extra_info);
            // The adword is added only when the report JSON already has a "novel" object; it is
            // edited in place.
            JSONObject novelJson = jsonObject.optJSONObject("novel");
            if(novelJson != null) {
                novelJson.put("adword", adword);
            }
            // When "novel" was missing, putting null removes the key, so the request then has no
            // "novel" entry at all.
            jsonObject.put("novel", novelJson);
            payload = jsonObject.toString();
        } catch (Exception e) {
            Logger.error(e.toString());
            payload = ReaderReportUtils.buildReportJson(null);
        }
    }


    /**
     * Reads the first element of context.results rather than response.data; a null response or
     * context, or an empty result list, gives null.
     */
    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || context == null) {
            return null;
        }
        List dataList = context.results;
        if (dataList == null || dataList.size() <= 0) {
            return null;
        }
        JSONObject data = (JSONObject) dataList.get(0);

        return NovelUtil.parseAdInfo(data);
    }

    public String payload;

    @Override
    public List getParams() {
        List paramList = new ArrayList(1);
        KeyValuePair keyValuePair = new KeyValuePair("data", payload);
        paramList.add(keyValuePair);
        return paramList;
    }

    @Override
    public ApiRequest getParser() {
        return this;
    }
}
