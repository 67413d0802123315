/*
 * Task for the eva endpoint. It sends request JSON as the data parameter, plus a trace_log book
 * key when one exists. It turns the response data into an AdResponse through either the
 * constructor or AdResponse.parse.
 */
package novel.ad.video;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ad.model2.AdResponse;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import app.novel.catalog.NovelUtility;

public class VideoInfoRequest extends ApiTask implements ApiRequest {
    public String content;
    public boolean useNewParser;

    public VideoInfoRequest(String content, boolean useNewParser) {
        super("eva", TaskType.VIDEO_INFO);
        this.useNewParser = false;
        // A null content becomes an empty string, so the data parameter is never null.
        this.content = content == null ? "" : content;
        this.useNewParser = useNewParser;
    }

    @Override
    public Object parseResponse(ApiResponse apiResponse, ApiContext apiContext) {
        AdResponse adResponse;
        if (apiResponse != null) {
            // True wraps the data with the AdResponse constructor, and false uses
            // AdResponse.parse.
            if (this.useNewParser) {
                adResponse = new AdResponse(apiResponse.data);
            } else {
                adResponse = AdResponse.parse(apiResponse.data);
            }
            return adResponse;
        }
        return null;
    }

    @Override
    public List<KeyValuePair> getParams() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new KeyValuePair("data", this.content));
        // trace_log is added only for a non-empty book key, so the list holds one or two pairs.
        if (!TextUtils.isEmpty(NovelUtility.buildBookKey())) {
            arrayList.add(new KeyValuePair("trace_log", NovelUtility.buildBookKey()));
        }
        return arrayList;
    }

    @Override
    public ApiRequest getParser() {
        return this;
    }
}
