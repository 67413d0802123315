/*
 * Holds a fixed string key with any value and prints it as key=value, where a null value prints as
 * an empty string.
 */
package novel.util2;

import java.util.Objects;

public final class KeyValuePair<K, V> {

    public final String key;
    public final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getValueText() {
        return Objects.toString(value, "");
    }

    @Override
    public String toString() {
        return new StringBuilder(key).append('=').append(getValueText()).toString();
    }
}
