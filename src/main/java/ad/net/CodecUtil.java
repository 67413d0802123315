/*
 * String helpers used on encoded server responses: one maps URL-safe Base64 back to the standard
 * alphabet, and the other turns backslash-u escapes into characters.
 */
package ad.net;

public abstract class CodecUtil {
    public static String urlSafeToBase64(String base64Url) {
        // Null passes straight through. No padding is added back.
        return base64Url != null ? base64Url.replace("-", "+").replace("_", "/") : null;
    }

    public static String unescapeUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int length = text.length();
        while (i < length) {
            if (text.charAt(i) != '\\' || i >= length - 5 || (text.charAt(i + 1) != 'u' && text.charAt(i + 1) != 'U')) {
                sb.append(text.charAt(i));
            } else {
                try {
                    int asc = Integer.parseInt(text.substring(i + 2, i + 6), 16);
                    sb.append((char) asc);
                    // Together with the i++ below, this skips all six characters of the escape.
                    i += 5;
                } catch (NumberFormatException e) {
                    // Bad hex keeps the backslash, and the following characters are then copied as
                    // plain text.
                    sb.append(text.charAt(i));
                }
            }
            i++;
        }
        return sb.toString();
    }
}
