/*
 * Immutable reading position, ordered by paragraph, then element, then offset. compareTo casts its
 * argument, so comparing against a non-TextPosition throws ClassCastException.
 */
package app.cache;

public class TextPosition implements Comparable {
    public final int paragraph;
    public final int element;
    public final int offset;

    public TextPosition(int paragraph, int element, int offset) {
        this.paragraph = paragraph;
        this.element = element;
        this.offset = offset;
    }

    /**
     * Differences are returned directly: (2,1,5) against (2,1,9) gives -4.
     */
    public int compareWith(TextPosition another) {
        int diff = this.paragraph - another.paragraph;
        // Offset breaks ties between positions in the same paragraph and element.
        return diff == 0 ? (this.element != another.element ? this.element - another.element : this.offset - another.offset) : diff;
    }

    @Override
    public int compareTo(Object other) {
        return this.compareWith((TextPosition) other);
    }

    @Override
    public String toString() {
        return this.paragraph + " " + this.element + " " + this.offset;
    }
}
