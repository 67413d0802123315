package xml;

import java.util.HashMap;
import java.util.Map;

/** The attributes of an XML start tag, by name. */
public class XmlAttributes {
    /**
     * A HashMap, so the tag's attribute order is not kept.
     */
    private final Map<String, String> values = new HashMap<>();

    public void put(String name, String value) {
        // A repeated name keeps the last value put.
        values.put(name, value);
    }

    /** The attribute's value, or null when the tag has none of that name. */
    public String get(String name) {
        return values.get(name);
    }
}
