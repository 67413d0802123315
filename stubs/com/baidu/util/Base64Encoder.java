// Stands in for the host's Base64 helper: standard Base64 without line breaks.
package com.baidu.util;

import android.util.Base64;

public final class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /** The bytes that Base64 text stands for: the read-time sync reads its reply's JSON so. */
    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /** 0 when the encoder is ready; this Java stand-in needs no native library, so always 0. */
    public static int getStatus() {
        return 0;
    }
}
