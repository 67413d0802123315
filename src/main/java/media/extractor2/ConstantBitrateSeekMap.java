/*
 * ExoPlayer SeekMap for a stream split into equal chunks of table.chunkSize bytes starting at
 * startPosition, each chunk timed from bitrate and table.timescale. The constructor counts whole
 * chunks and derives the duration from them. getSeekPoints maps a time to a chunk index clamped to
 * the valid range. It offers the next chunk as a second point when the first chunk starts before
 * the requested time.
 */
package media.extractor2;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public final class ConstantBitrateSeekMap implements SeekMap {

    public final ChunkTable table;
    public final int bitrate;
    public final long startPosition;
    public final long durationUs;
    public final long chunkCount;

    public ConstantBitrateSeekMap(ChunkTable table, int bitrate, long startPosition, long endPosition) {
        this.table = table;
        this.bitrate = bitrate;
        this.startPosition = startPosition;
        // Integer division drops a trailing partial chunk, e.g. 1050 bytes with chunkSize 100
        // gives 10 chunks.
        this.chunkCount = (endPosition - startPosition) / table.chunkSize;
        this.durationUs = chunkToTimeUs(chunkCount);
    }

    public final long chunkToTimeUs(long chunk) {
        // Computes chunk × bitrate × 1,000,000 / timescale microseconds; e.g. chunk 10, bitrate 1
        // and timescale 1000 give 10,000 us.
        return Util.scaleLargeTimestamp(chunk * bitrate, 1000000L, table.timescale);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Inverse of chunkToTimeUs rounded down, then clamped to 0..chunkCount-1; e.g. 25,000 us
        // with bitrate 1 and timescale 1000 gives 25, clamped to 9 when there are 10 chunks.
        long chunkIndex = Util.constrainValue(timeUs * table.timescale / (bitrate * 1000000L), 0L, chunkCount - 1L);
        long seekPosition = startPosition + chunkIndex * table.chunkSize;
        long seekUs = chunkToTimeUs(chunkIndex);
        SeekPoint firstSeekPoint = new SeekPoint(seekUs, seekPosition);
        // A second point is added only when the chosen chunk starts before timeUs and is not the
        // last, giving the player the chunk boundaries on either side of the target.
        if (seekUs < timeUs && chunkIndex != chunkCount - 1L) {
            long secondChunkIndex = chunkIndex + 1L;
            long secondSeekPosition = startPosition + secondChunkIndex * table.chunkSize;
            long secondSeekTimeUs = chunkToTimeUs(secondChunkIndex);
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
        }
        return new SeekMap.SeekPoints(firstSeekPoint);
    }

}
