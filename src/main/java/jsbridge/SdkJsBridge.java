/*
 * Gives page JavaScript read access, as strings, to request parameters, ad ids and user info held
 * by AdManager and the SDK callback, turning maps into JSON text. initSDK only logs and ignores
 * its config.
 */
package jsbridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.Map;

import app.ads2.AdManager;

public class SdkJsBridge extends JsBridgeBase
{
    public static final String logTag = "c";

    @JavascriptInterface
    public void initSDK(String config)
    {
        Log.i(logTag, "initSDK");
    }

    @JavascriptInterface
    public String getConfig()
    {
        Map<String, Object> configInfo= AdManager.getInstance().buildRequestParams();
        return new JSONObject(configInfo).toString();
    }

    /**
     * 获取用户信息
     **/
    @JavascriptInterface
    public String getUser()
    {
        // Returns "{}" when attach was given no SDK callback, so the page always gets parseable
        // JSON.
        return this.sdk != null ? new JSONObject(this.sdk.getUserInfo()).toString() : "{}";
    }

    /**
     * 获取广告位id
     **/
    @JavascriptInterface
    public String getAdId(String ad_type)
    {
        return AdManager.getInstance().getAdIdByType(ad_type);
    }
}
