/*
 * A word as a slice of a shared char array. width caches its pixel width, where any value up to 1
 * (new words hold -1) means unmeasured, and mark heads its highlight list.
 */
package app.range;

public final class TextWord extends PayloadItem {
    public final char[] chars;
    public final int offset;
    public final int wordLength;
    public int width;
    public TextMark mark;

    public TextWord(char[] chars, int start, int length, int paretHyphenationType) {
        this.width = -1;
        this.chars = chars;
        this.offset = start;
        this.wordLength = length;
    }

    @Override
    public String toString() {
        return new String(chars, offset, wordLength);
    }
}
