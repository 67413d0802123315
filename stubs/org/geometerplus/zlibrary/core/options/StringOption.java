// Stands in for the e-book engine's string setting (outside code): a named value with a default,
// read with getValue() and written with setValue().
package org.geometerplus.zlibrary.core.options;

public class StringOption {
    public final String name;
    private String value;

    public StringOption(String name, String defaultValue) {
        this.name = name;
        this.value = defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
