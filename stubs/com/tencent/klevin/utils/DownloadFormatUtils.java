// Stand-in for the Klevin ad SDK's download text formats.
package com.tencent.klevin.utils;

import java.util.Locale;

public class DownloadFormatUtils {
    /** "42%"; "0%" while the total is unknown. */
    public static String formatPercent(long done, long total) {
        return (total > 0 ? done * 100 / total : 0) + "%";
    }

    /** Bytes as "512B", "1.5KB", "2.3MB" or "1.1GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
