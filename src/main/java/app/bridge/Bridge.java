/*
 * Abstract hook whose most recently constructed subclass instance is published through the static
 * instance field.
 */
package app.bridge;

public abstract class Bridge {
    public static Bridge instance = null;

    public Bridge() {
        instance = this;
    }

    public abstract String resolve(String filePath, String key, String value);

    public abstract void store(String model, String base64code);

    public abstract void update(String model, String key, String value);
}
