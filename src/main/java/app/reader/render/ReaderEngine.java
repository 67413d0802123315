package app.reader.render;

/** A cell of the tap-zone grid, by column and row. */
public class ReaderEngine {
    public final int x;
    public final int y;

    public ReaderEngine(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReaderEngine && ((ReaderEngine) o).x == x && ((ReaderEngine) o).y == y;
    }

    @Override
    public int hashCode() {
        // Equal cells give equal hashes, as HashMap keys need. Rows below 256 keep the cells
        // apart.
        return (x << 8) + y;
    }
}
