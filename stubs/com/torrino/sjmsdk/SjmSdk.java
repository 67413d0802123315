// Stand-in for the sjm ad SDK's public entry: its init result listener; init itself answers nothing.
package com.torrino.sjmsdk;

import android.content.Context;

public class SjmSdk {
    public interface InitListener extends AdSdk.InitListener {
        void onInitSuccess();

        void onInitFailed();
    }

    public static void init(Context context, String appId) {
    }
}
