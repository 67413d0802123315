package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The body coding of the SDK config server: the JSON text as UTF-8, sent in Base64.
 */
public final class ResponseCodec {

    /** The JSON text of a body; a body that is not Base64 throws IllegalArgumentException. */
    public static String decode(String body) {
        // A null body throws at trim. Bytes that are not valid UTF-8 become replacement
        // characters, not an error.
        return new String(Base64.decode(body.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
