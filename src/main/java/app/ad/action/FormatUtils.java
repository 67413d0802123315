/*
 * Formats numbers and durations for display.
 */
package app.ad.action;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

public abstract class FormatUtils {
    public static DecimalFormat decimalFormat = new DecimalFormat("#.###"); //3位小数，如果全0会丢失全部小数点


    public static String formatDuration(long timeMs) {
        // Zero, negative values, and a full day or more all print "00:00".
        if (timeMs <= 0 || timeMs >= 24 * 3600 * 1000) {
            return "00:00";
        }

        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        // Hours appear only when nonzero: 3,725,000 ms is 3725 s and gives "01:02:05", while
        // 65,000 ms gives "01:05".
        return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static String formatNumber(Object value) {
        if (value instanceof Float && ((Float) value).isNaN()) {
            return "NaN";
        }

        // The value is parsed from its toString, rounded half-up to 3 places, then formatted with
        // "#.###", which drops trailing zeros: 2.5 gives "2.5" and 3.0 gives "3".
        BigDecimal decimal = new BigDecimal(value.toString());
        decimal = decimal.setScale(3, BigDecimal.ROUND_HALF_UP); // 3位小数，四舍五入
        return decimalFormat.format(decimal.floatValue());
    }

    public static boolean isWholeNumber(float f) {
        // Subtracts the int truncation: 2.0f leaves 0 and gives true, while 2.5f leaves 0.5 and
        // gives false.
        float floor = f - (float) (int) f;
        return floor == 0.0f;
    }
}
