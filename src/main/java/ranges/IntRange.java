package ranges;

/**
 * The ints from start to endInclusive in steps of one.
 */
public class IntRange extends IntProgression {

    public static final Companion Companion = new Companion();

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean contains(int value) {
        return first <= value && value <= last;
    }

    public static final class Companion {
        private static final IntRange EMPTY = new IntRange(1, 0);

        public IntRange getEMPTY() {
            return EMPTY;
        }
    }
}
