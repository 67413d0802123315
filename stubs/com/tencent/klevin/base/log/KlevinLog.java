// Stand-in for the Klevin ad SDK's logger: writes to the Android log.
package com.tencent.klevin.base.log;

import android.util.Log;

public class KlevinLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
