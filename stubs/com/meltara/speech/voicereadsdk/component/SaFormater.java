// Stands in for the voice ad SDK's payload formatter (outside code). The SDK's ad server, which
// would read its cipher, is not rebuilt: request parameters go as they are, and a response's
// "data" payload is read as Base64 text.
package com.meltara.speech.voicereadsdk.component;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class SaFormater {
    private SaFormater() {
    }

    /** Leaves the parameters plain: the stand-in has no cipher to apply. */
    public static void format(Map<String, String> params, boolean needPlaintext) {
    }

    /** The Base64 payload as UTF-8 text, or null when it is not Base64. */
    public static String format3(String base64) {
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
