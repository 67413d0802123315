// Stand-in for the sjm ad SDK's MTG manager: one reward video handler per unit.
package com.torrino.sjmsdk.adSdk.mtg;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKManager {
    private static final MBridgeSDKManager INSTANCE = new MBridgeSDKManager();
    private final Map<String, MBRewardVideoHandler> handlers = new HashMap<>();

    public static MBridgeSDKManager getInstance() {
        return INSTANCE;
    }

    public MBRewardVideoHandler getRewardVideoHandler(Activity activity, String placementId, String unitId) {
        String key = placementId + "/" + unitId;
        MBRewardVideoHandler handler = handlers.get(key);
        if (handler == null) {
            handler = new MBRewardVideoHandler(activity, placementId, unitId);
            handlers.put(key, handler);
        }
        return handler;
    }
}
