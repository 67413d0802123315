// Stand-in for the sjm ad SDK's public entry: its init result listener; init hands on to the
// project's own initializer.
package com.torrino.sjmsdk;

import android.content.Context;

import ad.wrapper.AdPlatformInitializer;

public class SjmSdk {
    public interface InitListener extends AdSdk.InitListener {
        void onInitSuccess();

        void onInitFailed();
    }

    public static void init(Context context, String appId) {
        AdPlatformInitializer.initWithListener(context, appId, null);
    }
}
