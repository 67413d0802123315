/*
 * Integer modular helpers, each written twice, once for int and once for long, with the long
 * versions mirroring the int ones step for step. positiveMod underlies the others; alignToStep
 * snaps a value onto the grid of steps starting at dest.
 */
package app.mathutil;

/**
 * 数学相关工具方法
 *
 */
public abstract class MathUtil {

    /**
     * Result lies in [0, base): (2, 5, 7) gives -3, wrapped to 4.
     */
    public static final int modularDifference(final int lhs, final int rhs, final int base) {
        final int list0 = positiveMod(lhs, base);
        final int rhs0 = positiveMod(rhs, base);
        return positiveMod(list0 - rhs0, base);
    }

    public static final long modularDifferenceLong(final long lhs, final long rhs, final long base) {
        final long list0 = positiveModLong(lhs, base);
        final long rhs0 = positiveModLong(rhs, base);
        return positiveModLong(list0 - rhs0, base);
    }

    /**
     * 从 dest 按 step 步进、不越过 src 时能到达的最后一个值
     */
    public static final int alignToStep(final int dest, final int src, final int step) {
        // Positive step: largest value not above src reachable from dest. With dest 3, src 10,
        // step 4, (10 - 3) mod 4 = 3, giving 7. Negative step mirrors this: with dest 10, src 3,
        // step -4 the result is 6. If dest is already at or past src, src is returned unchanged.
        if (step > 0) {
            return (dest < src) ? src - modularDifference(src, dest, step) : src;
        } else if (step < 0) {
            return (dest > src) ? src + modularDifference(dest, src, -step) : src;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * 从 dest 按 step 步进、不越过 src 时能到达的最后一个值
     */
    public static final long alignToStepLong(final long dest, final long src, final long step) {
        if (step > 0) {
            return (dest < src) ? src - modularDifferenceLong(src, dest, step) : src;
        } else if (step < 0) {
            return (dest > src) ? src + modularDifferenceLong(dest, src, -step) : src;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder gets step added: -7 mod 3 is -1,
     * then 2. Assumes step > 0.
     */
    public static final int positiveMod(final int list, final int step) {
        final int list0 = list % step;
        return list0 < 0 ? list0 + step : list0;
    }

    public static final long positiveModLong(final long list, final long step) {
        final long list0 = list % step;
        return list0 < 0l ? list0 + step : list0;
    }

}
