package app.book.layout.text.line.span;

/**
 * One end of a selection: a paragraph position and the offset in it.
 */
public class Bound {
    public final int position;
    public final int offset;

    /**
     * Both values are fixed once made; moving an end needs a new Bound.
     */
    public Bound(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }
}
