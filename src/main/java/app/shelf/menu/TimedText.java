/*
 * Plain holder pairing a time value with a text.
 */
package app.shelf.menu;

public final class TimedText {
    public long time;
    public String text;
}
