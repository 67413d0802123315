// Stand-in for the sjm ad SDK's KS context: holds the package name the KS SDK reports.
package com.torrino.sjmsdk.adSdk.ks;

import android.content.Context;

public class SjmKsContext {
    private static SjmKsContext instance;

    public String packageName;

    public static synchronized SjmKsContext getInstance(Context context) {
        if (instance == null) {
            instance = new SjmKsContext();
        }
        return instance;
    }
}
