/*
 * Holds a place as fixed paragraph, element and char indexes and reports them through the AdDetail
 * getters, with the offset field serving as the element index.
 */
package app.range;

/**
 * A fixed place in a chapter's text.
 */
public class TextPosition extends AdDetail {
    public final int paragraphIndex;
    public final int offset;
    public final int charIndex;

    public TextPosition(int paragraphIndex, int offset, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.offset = offset;
        this.charIndex = charIndex;
    }

    @Override
    public int getParagraphIndex() {
        return paragraphIndex;
    }

    @Override
    public int getElementIndex() {
        return offset;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }
}
