/*
 * Class whose constructor takes two ints, top and bottom, and keeps nothing.
 */
package app.novel.catalog;

public class IntPairHolder {

    public IntPairHolder(int top, int bottom) {
    }
}
