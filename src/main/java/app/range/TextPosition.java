package app.range;

/**
 * A fixed place in a chapter's text.
 */
public class TextPosition extends AdDetail {
    public final int paragraphIndex;
    public final int elementIndex;
    public final int charIndex;

    public TextPosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    @Override
    public int getParagraphIndex() {
        return paragraphIndex;
    }

    @Override
    public int getElementIndex() {
        return elementIndex;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }
}
