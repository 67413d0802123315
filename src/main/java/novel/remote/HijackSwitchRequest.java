/*
 * Sends an "act" request whose payload is {"act":"hijackswitch"} and stores the returned switch
 * settings in the reader preferences. getParser returns this, so parseResponse handles the reply:
 * it reads the first result object, always saves its expire value, and rewrites the show, open and
 * add-to-shelf alert flags only when the server's version differs from the stored one. The raw
 * result object is returned to the caller.
 */
package novel.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.Logger;

import org.json.JSONObject;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import prefs.NovelPrefs;

public class HijackSwitchRequest extends ApiTask implements ApiRequest {


    public HijackSwitchRequest() {
        super("act", TaskType.ACTION);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "hijackswitch");
            payload = jsonObject.toString();
        } catch (Exception e) {
            Logger.error(e.toString());
            payload = "";
        }
    }


    /**
     * Returns null for a null response or context or when context.results is empty.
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
        if (data != null) {
            // optLong gives 0 for a missing or non-numeric "expire", and that 0 overwrites any
            // stored value.
            long expire = data.optLong("expire");
            NovelPrefs.get("NOVEL_SP_READER").putLong("key_novel_hijack_switch_expire", expire);
            SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_READER").preferences;
            // With no preferences the stored version counts as empty, so any non-empty server
            // version triggers an update.
            String lastSwitchVersion = preferences != null ? preferences.getString("key_novel_hijack_switch_version", "") : "";
            String version = data.optString("version");
            // Example: stored version "3" and server version "3" keep the old flags; server
            // version "4" rewrites the version and all three flags. An empty server version never
            // updates them.
            if (!TextUtils.isEmpty(version) && !version.equals(lastSwitchVersion)) {
                // optInt yields 0 for missing or non-numeric values, so absent flags are stored as
                // false.
                boolean isShow = data.optInt("isShow") == 1;//不展示-0 展示-1
                boolean isOpen = data.optInt("isOpen") == 1;//开关关闭-0 开关打开-1
                boolean hijackAddShelfAlert = data.optInt("hijackAddShelfAlert") == 1;//弹窗 0 不切-1 切

                //配置不相同了，更新配置
                NovelPrefs.get("NOVEL_SP_READER").putString("key_novel_hijack_switch_version", version);
                NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_novel_hijack_switch_is_show", isShow);
                NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_novel_hijack_switch_is_open", isOpen);
                NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_novel_hijack_add_shelf_alert", hijackAddShelfAlert);
            }
        }

        // Returns the first result even when it is null, in which case nothing was written.
        return data;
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
