package speed;

import java.util.Locale;

/**
 * A byte count as text with two decimals in B, KB, MB or GB, e.g. 256000 gives "250.00KB".
 */
public class SpeedFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public final String text;

    public SpeedFormatter(long bytes) {
        // Negative counts show as "0.00B".
        double value = Math.max(bytes, 0);
        int unit = 0;
        // Scaling stops at GB, so 2048 GB shows as "2048.00GB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device.
        text = String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}
