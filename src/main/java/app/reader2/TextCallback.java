/*
 * Single-method callback that receives a string.
 */
package app.reader2;

public interface TextCallback {
    void onText(String text);
}
