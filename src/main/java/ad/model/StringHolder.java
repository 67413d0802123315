/*
 * Wraps a single mutable string, so a callee can set a value that the caller reads afterwards.
 */
package ad.model;

public class StringHolder {
    public String value;
}
