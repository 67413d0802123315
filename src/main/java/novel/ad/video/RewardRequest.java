/*
 * Task for the evareward endpoint. The constructor builds a signed JSON body from reward, request
 * time, book id and chapter id. getParams sends that body as the single data parameter, and
 * parseResponse decodes a RewardResponse only to pass it to FileUtils.handle.
 */
package novel.ad.video;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonHelper;
import util.FileUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.NovelUtils;
import novel.util2.TaskType;

public class RewardRequest extends ApiTask implements ApiRequest {
    public String requestBody;

    public RewardRequest(int i, long j, String str, String str2) {
        super("evareward", TaskType.VIDEO_REWARD);
        // With an empty book or chapter id no body is built, so requestBody stays null and
        // getParams sends data with a null value.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            // 签名：盐值 + 书籍id + 章节id + 奖励值
            String md5Hex = NovelUtils.md5Hex(("<sign-salt>" + str + str2 + i).getBytes(), false);
            JSONObject jSONObject = new JSONObject();
            // The salted string hashed above is built as salt, book id, chapter id, reward; for
            // example, book b1, chapter c2 and reward 5 append b1c25. A JSONException is printed,
            // and the body is still serialized with the fields added before it.
            try {
                jSONObject.put("reward", i);
                jSONObject.put("sign", md5Hex);
                jSONObject.put("req_time", j);
                jSONObject.put("book_id", str);
                jSONObject.put("chapter_id", str2);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            this.requestBody = jSONObject.toString();
        }
    }

    @Override
    public Object parseResponse(ApiResponse apiResponse, ApiContext apiContext) {
        if (apiResponse != null) {
            String body = apiResponse.data.toString();
            if (!TextUtils.isEmpty(body)) {
                JsonHelper jsonHelper = new JsonHelper();
                try {
                    FileUtils.handle(jsonHelper.fromJson(body, RewardResponse.class));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Returns null on every path; any parse exception is printed and swallowed.
        return null;
    }

    @Override
    public List<KeyValuePair> getParams() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new KeyValuePair("data", this.requestBody));
        return arrayList;
    }

    @Override
    public ApiRequest getParser() {
        return this;
    }
}
