// Stand-in for the sjm ad SDK's user of an H5 content page.
package com.torrino.sjmsdk;

import java.util.HashMap;
import java.util.Map;

public class SjmSdkCallBack {
    private final String userId;
    private final String userName;
    private final String userHead;
    private final int ratio;
    private final String deviceId;

    public SjmSdkCallBack(String userId, String userName, String userHead, int ratio, String deviceId) {
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
        this.ratio = ratio;
        this.deviceId = deviceId;
    }

    public Map<String, Object> getUserInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("userId", userId);
        info.put("userName", userName);
        info.put("userHead", userHead);
        info.put("ratio", ratio);
        info.put("deviceId", deviceId);
        return info;
    }
}
