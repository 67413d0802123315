/*
 * Holds a BubbleTip created at construction; the constructor argument is ignored.
 */
package app.novel.reader;

public class ReaderStateHolder {
    public BubbleTip state;

    public ReaderStateHolder(Object unused) {
        this.state = new BubbleTip(null);
    }
}
