/*
 * Requests four book recommendations for a book id and page, tagged with from "tts-console", and
 * turns the response's novel.recommend.data array into a list of AdInfo items. Each item shares
 * the frequency and per-show count read from the recommend object, and its "category" value
 * becomes a list of non-empty strings. Unlike the other tasks here, parsing reads response.data
 * instead of context.results, and getParser returns this so parseResponse is used.
 */
package novel.remote;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.bean.AdInfo;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class RecommendRequest extends ApiTask implements ApiRequest {

    public RecommendRequest(String bookId, int page) {
        super("recommend", TaskType.RECOMMEND);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("count", 4);
            jsonObject.put("gid", bookId);
            jsonObject.put("page", page);
            jsonObject.put("from", "tts-console");
            payload = jsonObject.toString();
        } catch (Exception e) {
            Logger.error(e);
            payload = "";
        }
    }

    /**
     * Returns null only when the response, context or response.data is null; otherwise a list,
     * possibly empty, is returned.
     */
    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || context == null) {
            return null;
        }
        JSONObject data = response.data;
        if (data == null) {
            return null;
        }
        List<AdInfo> mAdbData = new ArrayList<AdInfo>();
        try {
            JSONObject novelObj = data.optJSONObject("novel");
            if (novelObj != null) {
                JSONObject recommend = novelObj.optJSONObject("recommend");
                // A missing "recommend" object, or a missing "novel" object, gives an empty list.
                if (recommend == null) {
                    return mAdbData;
                }
                // Defaults are 3 for frequencyChapter and 1 for eachShowNum when the server omits
                // them; both values go into every item.
                final int recommendType = recommend.optInt("frequencyChapter", 3);
                final int recommendStyle = recommend.optInt("eachShowNum", 1);
                JSONArray recommendArray = recommend.optJSONArray("data");
                // If "data" is missing the null array throws here, and the outer catch returns the
                // still empty list.
                if (recommendArray.length() <= 0) {
                    return mAdbData;
                }

                // An element that is not a JSON object makes getJSONObject throw; the outer catch
                // then ends the loop and returns the items built so far.
                for (int i = 0, length = recommendArray.length(); i < length; i++) {
                    JSONObject adObject = recommendArray.getJSONObject(i);
                    if (adObject == null) {
                        continue;
                    }
                    final AdInfo adInfo = new AdInfo();
                    adInfo.type = recommendType;
                    adInfo.style = recommendStyle;
                    adObject.optString("gid", "");
                    adInfo.title = adObject.optString("book_id", "");
                    adInfo.subtitle = adObject.optString("title", "");
                    adInfo.actionUrl = adObject.optString("author", "");
                    adObject.optString("status", "");
                    adInfo.source = adObject.optString("coverImage", "");
                    adInfo.extra = adObject.optString("recommendwords", "");
                    adObject.optString("save_content", "");

                    // "category" holds a JSON array, either as a string or as an array, whose
                    // string form is parsed again here.
                    final String jsonArrayString = adObject.optString("category", "");

                    final List<String> tempForJsonArray = new ArrayList<>();

                    // Example: a category of ["Fantasy","","Drama"] yields the list Fantasy,
                    // Drama, because empty entries are dropped. A malformed string is logged and
                    // the item keeps an empty list.
                    if (!TextUtils.isEmpty(jsonArrayString)) {
                        try {
                            JSONArray jsonArray = new JSONArray(jsonArrayString);
                            if(jsonArray.length() > 0) {
                                for (int j = 0, length0 = jsonArray.length(); j < length0; j++) {
                                    String tempString = jsonArray.optString(j);
                                    if (!TextUtils.isEmpty(tempString)) {
                                        tempForJsonArray.add(tempString);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                    adInfo.imageUrls = tempForJsonArray;
                    mAdbData.add(adInfo);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return mAdbData;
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
