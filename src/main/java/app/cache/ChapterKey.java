package app.cache;

/**
 * Identifies a loaded chapter model by its offset and length in the book.
 */
public final class ChapterKey {
    public final int offset;
    public final int length;

    public ChapterKey(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChapterKey)) {
            return false;
        }
        ChapterKey other = (ChapterKey) o;
        return offset == other.offset && length == other.length;
    }

    @Override
    public int hashCode() {
        // Must agree with equals; for example offset 2, length 5 gives 2 * 31 + 5 = 67.
        return offset * 31 + length;
    }
}
