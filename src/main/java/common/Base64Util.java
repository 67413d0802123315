package common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of a text's UTF-8 bytes, on one line.
 */
public abstract class Base64Util {

    public static String encode(String text) {
        // E.g. "hi" gives "aGk="; a null text throws.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
