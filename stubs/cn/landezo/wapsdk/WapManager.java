// Stand-in for the news page SDK's entry: init keeps the app's channel id; no server is asked.
package cn.landezo.wapsdk;

import android.content.Context;

import cn.landezo.wapsdk.listener.WapInitListener;

public class WapManager {
    private static final WapManager INSTANCE = new WapManager();

    /** The channel the pages are asked for; empty until init. */
    public String channelId = "";
    public Context context;

    public static WapManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, WapInitListener listener) {
        this.context = context.getApplicationContext();
        this.channelId = appId;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
