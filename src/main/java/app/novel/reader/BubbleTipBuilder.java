package app.novel.reader;

/** Makes a {@link BubbleTip}; the argument of the constructor is not used. */
public class BubbleTipBuilder {
    /**
     * Made once per builder, so every call to build returns this same tip.
     */
    private final BubbleTip tip = new BubbleTip(null);

    public BubbleTipBuilder(Object unused) {
    }

    public BubbleTip build() {
        return tip;
    }
}
