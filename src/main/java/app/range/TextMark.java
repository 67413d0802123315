/*
 * One highlight span in a singly linked list hung off a TextWord, with startOffset counted from
 * the word's first character.
 */
package app.range;

public class TextMark {
    public final int startOffset;
    public final int length;
    public TextMark next;

    public TextMark(TextWord word, int startOffset, int length, Object unused) {
        this.startOffset = startOffset;
        this.length = length;
        this.next = null;
    }
}
