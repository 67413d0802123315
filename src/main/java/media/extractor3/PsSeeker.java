/*
 * Seeks within an MPEG program stream by binary search over byte offsets, judging each probe by
 * pack timestamps. BinarySearchSeeker picks the probe positions, and PsTimestampReader peeks a
 * window at each one. The reader scans the window for the 4-byte code 442 and converts each
 * timestamp through the shared TimestampAdjuster. It then reports whether the target lies before,
 * inside or after the window, and skipPackHeaders moves the scan on to the next pack. The scratch
 * buffer is reused across probes and is emptied when a seek ends.
 */
package media.extractor3;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ts.TsUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

public final class PsSeeker extends BinarySearchSeeker {
    public PsSeeker(TimestampAdjuster timestampAdjuster, long startPos, long secondDurationUs) {
        // The arguments fill BinarySearchSeeker's slots in order. startPos is the duration, and
        // startPos plus one is the ceiling time. secondDurationUs is the ceiling byte position,
        // and both floors are 0. 188 is the estimated number of bytes per frame, and a range under
        // 1000 bytes ends the search.
        super(new DefaultSeekTimestampConverter(), new PsTimestampReader(timestampAdjuster),
           startPos, 0L,
              1L + startPos, 0L, secondDurationUs,
                188L, 1000);
    }

    /**
     * Reads four bytes as a big-endian int, masking each one with 255 so that a negative byte does
     * not sign-extend; bytes 1, 2, 3, 4 give 0x01020304. The caller must make sure offset + 3 lies
     * inside the array.
     */
    public static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 |
        (buffer[offset + 2] & 255) << 8 |
         (buffer[offset + 3] & 255);
    }

    public static final class PsTimestampReader implements TimestampSeeker {
        public final ParsableByteArray buffer;
        public final TimestampAdjuster dataSource;

        public PsTimestampReader(TimestampAdjuster dataSource) {
            this.dataSource = dataSource;
            this.buffer = new ParsableByteArray();
        }

        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput input, long committedPosition) throws IOException {
            long inputPosition = input.getPosition();
            // The window is 20000 bytes or whatever remains before the input's end, whichever is
            // smaller; with 5000 bytes left, 5000 bytes are loaded.
            int loadLength = (int) Math.min(20000L, input.getLength() - inputPosition);
            this.buffer.reset(loadLength);
            // Peeking fills the buffer without moving the input's read position.
            input.peekFully(this.buffer.getData(), 0, loadLength);
            return searchTimestamp(this.buffer, committedPosition, inputPosition);
        }

        @Override
        public void onSeekFinished() {
            this.buffer.reset(Util.EMPTY_BYTE_ARRAY);
        }


        public final TimestampSearchResult searchTimestamp(
                ParsableByteArray scratch, long targetTimestamp, long limitPosition) {
            // limit holds the offset just past the last pack's headers, startOfLastPacketPosition
            // the offset right after the last timestamp read, and comparedPts that timestamp.
            int limit = -1;
            int startOfLastPacketPosition = -1;
            long comparedPts = -9223372036854775807L;
            while (scratch.bytesLeft() >= 4) {
                if (PsSeeker.readInt(scratch.getData(), scratch.getPosition()) != 442) {
                    scratch.skipBytes(1);
                } else {
                    scratch.skipBytes(4);
                    long pts = PsTimestampParser.readTimestamp(scratch);
                    if (pts != -9223372036854775807L) {
                        long timeUs = this.dataSource.adjustTsTimestamp(pts);
                        // If this is the first timestamp seen, the whole window lies after the
                        // target. Otherwise the target falls between the previous timestamp and
                        // this one, so the previous timestamp's offset is returned.
                        if (timeUs > targetTimestamp) {
                            if (comparedPts == -9223372036854775807L) {
                                return TimestampSearchResult.overestimatedResult(timeUs, limitPosition);
                            }
                            return TimestampSearchResult.targetFoundResult(
                                    limitPosition + startOfLastPacketPosition);
                        }
                        // A time within 100000 µs below the target counts as found. With a target
                        // of 5,000,000, a time of 4,950,000 returns here, while 4,800,000 is
                        // recorded and the scan goes on.
                        if (100000 + timeUs > targetTimestamp) {
                            return TimestampSearchResult.targetFoundResult(
                                    limitPosition + scratch.getPosition());
                        }
                        startOfLastPacketPosition = scratch.getPosition();
                        comparedPts = timeUs;
                    }
                    skipPackHeaders(scratch);
                    limit = scratch.getPosition();
                }
            }
            // If no time passed the target, the last time and the position after its headers are
            // returned. If no time was seen at all, NO_TIMESTAMP_IN_RANGE_RESULT is returned.
            return comparedPts != -9223372036854775807L
                    ? TimestampSearchResult.underestimatedResult(comparedPts,
                    limitPosition + limit) : TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }

        /**
         * Every path that runs short of data calls setPosition with the limit() taken on entry, leaving
         * the position there.
         */
        public static void skipPackHeaders(ParsableByteArray scratch) {
            int startOffset = scratch.limit();
            if (scratch.bytesLeft() < 10) {
                scratch.setPosition(startOffset);
                return;
            }
            // Nine bytes are skipped, and the low three bits of the next byte give a stuffing
            // length from 0 to 7; a byte of 0xFA gives 2.
            scratch.skipBytes(9);
            int packStuffingLength = scratch.readUnsignedByte()
                    & 7;
            if (scratch.bytesLeft() < packStuffingLength) {
                scratch.setPosition(startOffset);
                return;
            }
            scratch.skipBytes(packStuffingLength);
            if (scratch.bytesLeft() < 4) {
                scratch.setPosition(startOffset);
                return;
            }
            if (PsSeeker.readInt(
                    scratch.getData(), scratch.getPosition()) == 443) {
                scratch.skipBytes(4);
                int systemHeaderLength = scratch.readUnsignedShort();
                if (scratch.bytesLeft() < systemHeaderLength) {
                    scratch.setPosition(startOffset);
                    return;
                }
                scratch.skipBytes(systemHeaderLength);
            }
            while (scratch.bytesLeft() >= 4) {
                int startCode = PsSeeker.readInt(scratch.getData(),
                        scratch.getPosition());
                // The scan stops at code 442 or 441, or at any value whose upper 24 bits are not
                // 1, and leaves the position on that code.
                if (startCode == 442 || startCode == 441) {
                    return;
                }
                if ((startCode >>> 8) != 1) {
                    return;
                }
                scratch.skipBytes(4);
                if (scratch.bytesLeft() < 2) {
                    scratch.setPosition(startOffset);
                    return;
                } else {
                    // 先读出长度，再按读后的位置计算跳转
                    int packetLength = scratch.readUnsignedShort();
                    // The jump is clamped to limit(), so a length running past it lands on limit().
                    scratch.setPosition(Math.min(scratch.limit(),
                            scratch.getPosition() + packetLength));
                }
            }
        }
    }
}
