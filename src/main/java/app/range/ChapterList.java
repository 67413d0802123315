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

    /**
     * A cursor at the start of the paragraph.
     */
    public ChapterList(ItemGroup group) {
        this.group = group;
    }

    /**
     * The copy shares the same group object with the original.
     */
    public ChapterList(ChapterList other) {
        this.group = other.group;
        this.lineIndex = other.lineIndex;
        this.wordIndex = other.wordIndex;
    }

    /** Moves to the other cursor's place. */
    public void applyChapterList(ChapterList other) {
        this.group = other.group;
        this.lineIndex = other.lineIndex;
        this.wordIndex = other.wordIndex;
    }

    public boolean isBlank() {
        return group == null;
    }

    /**
     * The paragraph's index in its model.
     */
    public int getTextOffset() {
        // A blank cursor reports paragraph 0, so it compares as if it were in the first paragraph.
        return group == null ? 0 : group.index;
    }

    /**
     * Moves to the element and char. An element past the paragraph's last puts the cursor at the
     * paragraph's end; a char index is kept only inside a word.
     */
    public void setPosition(int elementIndex, int charIndex) {
        if (group == null) {
            return;
        }
        // (0, 0) is the usual case, so it returns early.
        if (elementIndex == 0 && charIndex == 0) {
            lineIndex = 0;
            wordIndex = 0;
            return;
        }
        // A negative element index is clamped to 0.
        elementIndex = Math.max(0, elementIndex);
        int size = group.items.size();
        // An index equal to the size is allowed as well. It is the paragraph end, where getItem is
        // null and the char stays 0.
        if (elementIndex > size) {
            lineIndex = size;
            wordIndex = 0;
            return;
        }
        lineIndex = elementIndex;
        wordIndex = 0;
        PayloadItem item = group.getItem(lineIndex);
        // A char index may equal the word's length, the place just after its last char. E.g. with
        // a 5-char word, 5 is kept and 6 gives 0.
        if (charIndex > 0 && item instanceof TextWord && charIndex <= ((TextWord) item).wordLength) {
            wordIndex = charIndex;
        }
    }

    public boolean isAtStart() {
        return lineIndex == 0 && wordIndex == 0;
    }

    public boolean isAtEnd() {
        // A blank cursor is never at an end.
        return group != null && lineIndex >= group.items.size();
    }

    public boolean isEndOfText() {
        // isAtEnd is checked first, so group is not null when isLast runs.
        return isAtEnd() && group.isLast();
    }

    /**
     * At the end of a paragraph that isn't the last, moves to the start of the next one.
     */
    public void normalize() {
        // Moves one paragraph only. If the next one has no elements, the cursor stays at an end.
        if (isAtEnd() && !group.isLast()) {
            // A new ItemGroup is built, so the paragraph is split into words again.
            group = ItemGroup.of(group.model, group.index + 1);
            lineIndex = 0;
            wordIndex = 0;
        }
    }

    /**
     * The element under the cursor, or null at the paragraph's end.
     */
    public PayloadItem getPayload() {
        return group == null ? null : group.getItem(lineIndex);
    }

    public boolean hasPayload() {
        return getPayload() != null;
    }

    public boolean isTextItem() {
        return getPayload() instanceof TextWord;
    }

    public boolean isAtOrAfter(AdDetail other) {
        return compare(other) >= 0;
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
