/*
 * Static helpers that clamp int and long values to one bound or to a closed range, and that build
 * descending or half-open int progressions.
 */
package ranges;

public abstract class RangesKt {

    public static final int maxInt(int value, int minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    public static final long maxLong(long value, long minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    public static final int minInt(int value, int maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    public static final long minLong(long value, long maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    public static final int coerceInRangeInt(int value, int minValue, int maxValue) {

        // A range whose minimum exceeds its maximum has no value to clamp to, so it is rejected;
        // equal bounds are allowed and return that bound.
        if (minValue > maxValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxValue + " is less than minimum " + minValue + ".");
        } else
            return value < minValue ? minValue : value > maxValue ? maxValue : value;
    }

    public static final long coerceInRangeLong(long value, long minValue, long maxValue) {


        if (minValue > maxValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxValue + " is less than minimum " + minValue + ".");
        } else
            return value < minValue ? minValue : value > maxValue ? maxValue : value;
    }

    public static final IntProgression downTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static final IntRange until(int from, int to) {
        // Subtracting one from Integer.MIN_VALUE would wrap to Integer.MAX_VALUE, so that case
        // gives the empty range; otherwise until(0, 3) is the closed range 0..2.
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1);
    }

}
