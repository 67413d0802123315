package toast;

/**
 * A text colour for day mode and one for night mode.
 */
public class TextColorPair {
    /**
     * Both colours are fixed once built; callers pick one by the current mode.
     */
    public final int dayColor;
    public final int nightColor;

    public TextColorPair(int dayColor, int nightColor) {
        this.dayColor = dayColor;
        this.nightColor = nightColor;
    }
}
