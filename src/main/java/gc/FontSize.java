package gc;

/**
 * The reader's font size setting, kept as a level from 0 (smallest) to 9.
 */
public class FontSize extends IntPreference {

    public FontSize(String group, String name, int defaultLevel) {
        super(group, name, defaultLevel);
    }

    public int getLevel() {
        return getValue();
    }
}
