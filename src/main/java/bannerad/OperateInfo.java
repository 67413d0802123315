/*
 * Builds an OperateInfo from an ad's operate JSON: package_name, the button's cmd, and app_info
 * deserialized into AdInfo through JsonHelper. A null input gives null.
 */
package bannerad;

import org.json.JSONObject;

import json.JsonHelper;

import novel.ad.inner.model.AdInfo;

public class OperateInfo
{
    public String packageName;
    /**
     * 点击字段，下载或其他  点击唤起处理的字段放在{@link PicAdItem#androidCmd}
     */
    public String cmd;
    public AdInfo appInfo;


    public static OperateInfo parse(JSONObject json)
    {
        if (json == null) { return null; }
        OperateInfo info = new OperateInfo();

        String type = json.optString("type");
        info.packageName = json.optString("package_name");
        JSONObject button = json.optJSONObject("button");
        if (button != null)
        {
            String text = button.optString("text");
            // cmd stays null when there is no button object. packageName becomes an empty string
            // when its key is missing, since optString returns "" for absent keys.
            info.cmd = button.optString("cmd");
        }

        JSONObject appInfo = json.optJSONObject("app_info");
        if (appInfo != null)
        {
            info.appInfo = new JsonHelper().fromJson(appInfo.toString(), AdInfo.class);
        }

        return info;
    }
}
