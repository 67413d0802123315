package media.extractor2;

/**
 * The fixed chunk layout of a constant-bitrate stream: bytes per chunk and the time scale (units
 * per second) that chunk times are counted in.
 */
public final class ChunkTable {

    public final int chunkSize;
    public final int timescale;

    public ChunkTable(int chunkSize, int timescale) {
        this.chunkSize = chunkSize;
        // For example, a timescale of 1000 means chunk times are counted in milliseconds.
        this.timescale = timescale;
    }
}
