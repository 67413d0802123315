// Stands in for the host runtime's common helpers: hex formatting of bytes.
package app.runtime.core.common;

public final class AppRuntime {

    /** Two hex digits per byte, joined by separator (null as none), upper or lower case. */
    public static String bytesToHex(byte[] data, String separator, boolean upperCase) {
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format(upperCase ? "%02X" : "%02x", data[i] & 0xff));
        }
        return sb.toString();
    }
}
