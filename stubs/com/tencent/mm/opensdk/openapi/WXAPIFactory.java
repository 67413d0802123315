// Stands in for the WeChat open SDK's factory. There is no WeChat app to talk to here, so every
// request is refused (sendReq answers false).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> {
            Log.w("WXAPI", "no WeChat app for " + appId + ", request not sent");
            return false;
        };
    }
}
