package app.range;

/**
 * A cursor in a chapter's text: the paragraph's elements (group), the element (lineIndex) and the
 * char in that element (wordIndex).
 */
public class ChapterList extends AdDetail {
    public ItemGroup group;
    public int lineIndex;
    public int wordIndex;

    public ChapterList() {
    }

    public ChapterList(ChapterList other) {
        this.group = other.group;
        this.lineIndex = other.lineIndex;
        this.wordIndex = other.wordIndex;
    }

    public boolean isEmpty() {
        return group == null;
    }

    /**
     * The paragraph's index in its model.
     */
    public int getTextOffset() {
        return group == null ? 0 : group.index;
    }

    /**
     * Moves to the element and char, clamped to the paragraph: past the last element puts the
     * cursor at the paragraph's end.
     */
    public void setPosition(int elementIndex, int charIndex) {
        if (group == null) {
            return;
        }
        int size = group.items.size();
        if (charIndex == 0 && elementIndex >= size) {
            lineIndex = size;
            wordIndex = 0;
            return;
        }
        lineIndex = Math.max(0, Math.min(elementIndex, size - 1));
        wordIndex = 0;
        PayloadItem item = group.getItem(lineIndex);
        if (item instanceof TextWord && charIndex > 0) {
            wordIndex = Math.min(charIndex, ((TextWord) item).wordLength);
        }
    }

    public boolean isStartOfParagraph() {
        return lineIndex == 0 && wordIndex == 0;
    }

    public boolean isEndOfParagraph() {
        return group != null && lineIndex >= group.items.size();
    }

    public boolean isEndOfText() {
        return isEndOfParagraph() && group.isLast();
    }

    @Override
    public int getParagraphIndex() {
        return getTextOffset();
    }

    @Override
    public int getElementIndex() {
        return lineIndex;
    }

    @Override
    public int getCharIndex() {
        return wordIndex;
    }
}
