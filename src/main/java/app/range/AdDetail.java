package app.range;

/**
 * A place in a chapter's text: paragraph, element in the paragraph, char in the element.
 */
public abstract class AdDetail {

    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    /**
     * Negative, 0 or positive as this place is before, at or after the other one.
     */
    public int compare(AdDetail other) {
        // Compared in order: paragraph, then element, then char. E.g. (3,2,5) against (3,4,0)
        // gives 2 - 4 = -2.
        int diff = getParagraphIndex() - other.getParagraphIndex();
        if (diff != 0) {
            return diff;
        }
        diff = getElementIndex() - other.getElementIndex();
        return diff != 0 ? diff : getCharIndex() - other.getCharIndex();
    }

    public boolean samePositionAs(AdDetail other) {
        return compare(other) == 0;
    }

    @Override
    public String toString() {
        // Written as "paragraph element char", e.g. "3 2 5".
        return getParagraphIndex() + " " + getElementIndex() + " " + getCharIndex();
    }
}
