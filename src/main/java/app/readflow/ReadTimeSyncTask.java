/*
 * Sends the read time to the "readtimesync" API and turns the reply into a WeekReadStatus.
 * buildParams puts the current time in seconds, the read time given to the constructor and
 * ReadFlowManager's lastUpdateTime into JSON. It then base64-encodes that JSON and sends it as the
 * single "data" parameter. parseResponse reads the reply's novel.readtimesync.val field and
 * decodes it.
 */
package app.readflow;

import android.util.Log;

import com.baidu.util.Base64Encoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.rewardvideo.NovelStatUtils;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadTimeSyncTask extends ApiTask implements ApiRequest{
    public long readTime;
    public ReadTimeSyncTask(long reflowRead,String userId) {
        super("readtimesync", TaskType.DEFAULT);
        
        readTime=reflowRead;
    }

    @Override
    public Object parseResponse(ApiResponse resp, ApiContext context) {
        // Returns null if the response, its JSON, the novel object or the readtimesync object is
        // missing.
        if (resp != null && resp.json != null) {
            JSONObject appDataObj = resp.json.optJSONObject("novel");
            if (appDataObj != null) {
                JSONObject dataObj = appDataObj.optJSONObject("readtimesync");
                if (dataObj != null) {
                    WeekReadStatus info = new WeekReadStatus();
                    try {
                        // The val string goes through NovelStatUtils.base64Decode, and the
                        // resulting bytes are parsed as UTF-8 JSON.
                        byte[] bytes = NovelStatUtils.base64Decode(dataObj.getString("val").getBytes());
                        String buffer = new String(bytes, StandardCharsets.UTF_8);
                        JSONObject decodedObj = new JSONObject(buffer);
                        info.weekReadTime = decodedObj.optInt("week_readtime");
                        info.status = decodedObj.optString("status");
                        info.lastUpdateTime = decodedObj.optString("last_update_time");
                    } catch (Exception ex) {
                        Log.e("parse error", ex.getMessage());
                    }
                    // Once readtimesync exists, a WeekReadStatus is returned even when decoding
                    // fails, with unset fields left at 0 or null; keys missing from valid JSON
                    // give 0 and "".
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public List buildParams() {
        List params = new ArrayList(1);
        JSONObject dataObj = new JSONObject();
        long curTime = System.currentTimeMillis() / 1000L;
        try {
            dataObj.put("time", curTime);
            dataObj.put("readtime", readTime);

            // These calls run for their effects on the singleton: a possible coupon toast, and
            // clearing weekStatus when a userId is set.
            ReadFlowManager.getInstance().checkCouponReminder();
            ReadFlowManager.getInstance().getWeekStatus();
            dataObj.put("last_update_time", ReadFlowManager.getInstance().lastUpdateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes and new String here use the platform default charset, while parseResponse
        // decodes replies as UTF-8.
        byte[] bytes = Base64Encoder.encode(dataObj.toString().getBytes());
        String buffer = new String(bytes);
        params.add(new KeyValuePair("data", buffer));
        return params;
    }

    @Override
    public ApiRequest asHandler() {
        return this;
    }
}
