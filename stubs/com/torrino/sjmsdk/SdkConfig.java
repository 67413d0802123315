// Stand-in for the sjm ad SDK's settings: the app id.
package com.torrino.sjmsdk;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public String appId;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
