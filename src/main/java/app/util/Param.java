package app.util;

/**
 * A named request value: a header, query or body parameter.
 */
public class Param {
    public final String name;
    public final Object value;

    public Param(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String asString() {
        // asString keeps a null value as null, while toString writes "name=null".
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
