/*
 * Single-method callback that receives one value of any type.
 */
package app.preference;

public interface ValueCallback2 {

    void accept(Object val);
}
