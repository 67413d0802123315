// Stand-in for the GDT ad SDK's init entry (the placeholder ads need no init).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
