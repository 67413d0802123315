/*
 * Builds a request signature in three static steps that a caller chains: joinParams turns a map
 * into an "&"-joined name=value string, digest hashes that string's UTF-8 bytes with MD5, and
 * encode renders the 16-byte result as 32 lower-case hex characters. No state is shared between
 * calls.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the parameters joined as name=value pairs, their MD5 digest, and that digest
 * as lower-case hex.
 */
public final class SignHelper {
    private SignHelper() {
    }

    /**
     * sorted orders the pairs by name; encoded URL-encodes the values in UTF-8.
     */
    public static String joinParams(Map params, boolean sorted, boolean encoded) {
        // With sorted, a TreeMap orders keys by natural order, so all keys must be mutually
        // comparable; otherwise the map's own iteration order is used.
        Map<Object, Object> source = sorted ? new TreeMap<Object, Object>(params) : params;
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<Object, Object> e : source.entrySet()) {
            // A null value becomes empty, so {a=null} joins as "a="; keys are never encoded.
            String value = e.getValue() == null ? "" : e.getValue().toString();
            if (encoded) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                    // UTF-8 is always supported.
                }
            }
            pairs.add(e.getKey() + "=" + value);
        }
        return String.join("&", pairs);
    }

    public static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte positive, so -1 prints as "ff" instead of
            // "ffffffff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
