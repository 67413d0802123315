// Stands in for the e-book engine's whole-number setting with a range (outside code): a named
// value kept between minValue and maxValue.
package options;

public class FontSize {
    public final String group;
    public final String name;
    public final int minValue;
    public final int maxValue;
    private int value;

    public FontSize(String group, String name, int minValue, int maxValue, int defaultValue) {
        this.group = group;
        this.name = name;
        this.minValue = minValue;
        this.maxValue = maxValue;
        setValue(defaultValue);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
    }
}
