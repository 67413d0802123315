/*
 * Seeks within an MPEG transport stream by binary search over byte offsets, judging each probe by
 * the PCR values on one PID. BinarySearchSeeker picks the probe positions, and TsScanner peeks up
 * to scanLength bytes at each one. The scanner steps through 188-byte packets aligned on sync
 * bytes and converts each PCR through the shared TimestampAdjuster. It then reports whether the
 * target lies before, inside or after the window.
 */
package media.extractor3;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ts.TsUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class TsSeeker extends BinarySearchSeeker {

    public static final class TsScanner implements TimestampSeeker {
        public final ParsableByteArray buffer;
        public final TimestampAdjuster dataSource;
        public final int pid;
        public final int scanLength;

        public TsScanner(int pid, TimestampAdjuster dataSource, int scanLength) {
            this.pid = pid;
            this.dataSource = dataSource;
            this.scanLength = scanLength;
            this.buffer = new ParsableByteArray();
        }

        @Override
        public void onSeekFinished() {
            this.buffer.reset(Util.EMPTY_BYTE_ARRAY);
        }

        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput input, long committedPosition) throws IOException {
            long inputPosition = input.getPosition();
            // With scanLength 112800 and 50000 bytes left before the end, 50000 bytes are loaded.
            int loadLength = (int) Math.min(this.scanLength, input.getLength() - inputPosition);
            this.buffer.reset(loadLength);
            input.peekFully(this.buffer.getData(), 0, loadLength);
            return searchTimestamp(
                    this.buffer, committedPosition, inputPosition);
        }

        public final TimestampSearchResult searchTimestamp(
                ParsableByteArray buffer, long targetTimestamp, long limitPosition) {
            long timeUs;
            // This keeps the limit() taken on entry and bounds every sync-byte search.
            int startOfLastPacketPosition = buffer.limit();
            long lastPacketEnd = -1;
            long lastPacketStart = -1;
            long lastTimeUs = -9223372036854775807L;
            while (buffer.bytesLeft() >= 188) {
                // The sync search runs up to the limit taken on entry and returns that limit when
                // it finds nothing, so the check below ends the loop. endOfPacket holds the
                // packet's first byte, and a partial packet at the end of the window is never
                // read.
                int endOfPacket = TsUtil.findSyncBytePosition(
                        buffer.getData(), buffer.getPosition(), startOfLastPacketPosition);
                int nextStartOfPacketPosition = endOfPacket + 188;
                if (nextStartOfPacketPosition > startOfLastPacketPosition) {
                    break;
                }
                // A packet with no PCR for this pid gives the unset sentinel.
                long pcrValue = TsUtil.readPcrFromPacket(buffer, endOfPacket, this.pid);
                if (pcrValue != -9223372036854775807L) {
                    long pcrTimeUs = this.dataSource.adjustTsTimestamp(pcrValue);
                    if (pcrTimeUs > targetTimestamp) {
                        if (lastTimeUs == -9223372036854775807L) {
                            return TimestampSearchResult.overestimatedResult(pcrTimeUs,
                                    limitPosition);
                        }
                        return TimestampSearchResult.targetFoundResult(
                                limitPosition + lastPacketStart);
                    }
                    // The same 100000 µs tolerance applies here: with a target of 2,000,000, a PCR
                    // time of 1,950,000 is taken as found at this packet's start.
                    if (100000 + pcrTimeUs > targetTimestamp) {
                        return TimestampSearchResult.targetFoundResult(limitPosition + endOfPacket);
                    }
                    lastPacketStart = endOfPacket;
                    timeUs = pcrTimeUs;
                } else {
                    // A packet without a PCR carries the previous time forward but still advances
                    // lastPacketEnd. An underestimate therefore points past the last whole packet
                    // scanned, not just the last one that had a PCR.
                    timeUs = lastTimeUs;
                }
                buffer.setPosition(nextStartOfPacketPosition);
                lastTimeUs = timeUs;
                lastPacketEnd = nextStartOfPacketPosition;
            }
            return lastTimeUs != -9223372036854775807L ? TimestampSearchResult.underestimatedResult(lastTimeUs,
                            limitPosition + lastPacketEnd) : TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }
    }

    public TsSeeker(TimestampAdjuster dataSource, long startPos, long secondDurationUs, int pid, int scanLength) {
        // The arguments fill BinarySearchSeeker's slots in order. startPos is the duration, and
        // startPos plus one is the ceiling time. secondDurationUs is the ceiling byte position,
        // and 188 is the estimated number of bytes per frame. A range under 940 bytes, which is
        // five packets, ends the search.
        super(new DefaultSeekTimestampConverter(), new TsScanner(pid, dataSource, scanLength),
           startPos,0L,
         startPos + 1, 0L, secondDurationUs,
        188L, 940);
    }
}
