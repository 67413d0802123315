// Stands in for the e-book engine's on/off setting (outside code): a named value with a default.
package options;

public class BooleanOption {
    public final String group;
    public final String name;
    public final boolean defaultValue;

    public BooleanOption(String group, String name, boolean defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
