package media.extractor3;

import g2.b0_2;
import g2.m0_2;
import g2.t0_2;

import java.io.IOException;

public final class PsSeeker extends u0.a_2 {
    public PsSeeker(m0_2 timestampAdjuster, long startPos, long secondDurationUs) {
        super(new b_2(), new PsTimestampReader(timestampAdjuster),
           startPos, 0L,
              1L + startPos, 0L, secondDurationUs,
                188L, 1000);
    }

    /**
     * Big-endian read of four bytes at offset through offset + 3, so the array must reach offset +
     * 3. Bytes 00 00 01 BA give 0x1BA, which is 442.
     */
    public static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 |
        (buffer[offset + 2] & 255) << 8 |
         (buffer[offset + 3] & 255);
    }

    public static final class PsTimestampReader implements f_2 {
        public final b0_2 buffer;
        public final m0_2 dataSource;

        public PsTimestampReader(m0_2 dataSource) {
            this.dataSource = dataSource;
            this.buffer = new b0_2();
        }

        @Override
        public e_2 a(u0.g input, long committedPosition) throws IOException {
            long inputPosition = input.getPosition();
            // Loads at most 20000 bytes. For example, position 990000 of 1000000 loads 10000.
            int loadLength = (int) Math.min(20000L, input.getLength() - inputPosition);
            this.buffer.L(loadLength);
            input.peekFully(this.buffer.d(), 0, loadLength);
            // Offsets found in the buffer are added to inputPosition, so results are absolute
            // input positions. committedPosition is the value decoded times are compared against.
            return searchTimestamp(this.buffer, committedPosition, inputPosition);
        }

        @Override
        public void b() {
            this.buffer.M(t0_2.f);
        }


        public final e_2 searchTimestamp(
                b0_2 scratch, long targetTimestamp, long limitPosition) {
            int limit = -1;
            int startOfLastPacketPosition = -1;
            // -9223372036854775807L (Long.MIN_VALUE + 1) marks "no time seen yet", both here and
            // for pts.
            long comparedPts = -9223372036854775807L;
            while (scratch.a() >= 4) {
                // Steps one byte at a time until the word 442 (0x000001BA) is found.
                if (PsSeeker.readInt(scratch.d(), scratch.e()) != 442) {
                    scratch.Q(1);
                } else {
                    scratch.Q(4);
                    long pts = PsTimestampParser.readTimestamp(scratch);
                    if (pts != -9223372036854775807L) {
                        long timeUs = this.dataSource.b(pts);
                        // The first decoded time past the target decides the result. If no earlier
                        // time was seen, its time and the buffer start are returned; otherwise the
                        // offset of the last earlier hit is returned.
                        if (timeUs > targetTimestamp) {
                            if (comparedPts == -9223372036854775807L) {
                                return e_2.d(timeUs, limitPosition);
                            }
                            return e_2.e(
                                    limitPosition + startOfLastPacketPosition);
                        }
                        // A time less than 100000 below the target stops the search here. With
                        // target 5000000 and time 4950000, the sum 5050000 exceeds the target.
                        if (100000 + timeUs > targetTimestamp) {
                            return e_2.e(
                                    limitPosition + scratch.e());
                        }
                        startOfLastPacketPosition = scratch.e();
                        comparedPts = timeUs;
                    }
                    skipPackHeaders(scratch);
                    limit = scratch.e();
                }
            }
            // If no time passed the target, the last time and the position after its headers are
            // returned. If no time was seen at all, e_2.d is returned.
            return comparedPts != -9223372036854775807L
                    ? e_2.f(comparedPts,
                    limitPosition + limit) : e_2.d;
        }

        /**
         * Every path that runs short of data calls P with the f() value taken on entry, leaving
         * the position there.
         */
        public static void skipPackHeaders(b0_2 scratch) {
            int startOffset = scratch.f();
            if (scratch.a() < 10) {
                scratch.P(startOffset);
                return;
            }
            scratch.Q(9);
            // Only the low three bits count, so 0 to 7 bytes are skipped.
            int packStuffingLength = scratch.D()
                    & 7;
            if (scratch.a() < packStuffingLength) {
                scratch.P(startOffset);
                return;
            }
            scratch.Q(packStuffingLength);
            if (scratch.a() < 4) {
                scratch.P(startOffset);
                return;
            }
            // 443 is 0x000001BB. After it, a length is read and that many bytes are skipped.
            if (PsSeeker.readInt(
                    scratch.d(), scratch.e()) == 443) {
                scratch.Q(4);
                int systemHeaderLength = scratch.J();
                if (scratch.a() < systemHeaderLength) {
                    scratch.P(startOffset);
                    return;
                }
                scratch.Q(systemHeaderLength);
            }
            while (scratch.a() >= 4) {
                int startCode = PsSeeker.readInt(scratch.d(),
                        scratch.e());
                // 442 and 441 (0x1BA and 0x1B9) end the skipping before they are consumed.
                if (startCode == 442 || startCode == 441) {
                    return;
                }
                // Any word not beginning 00 00 01 also ends it. 0x000001E0 shifted by 8 gives 1
                // and the loop goes on; 0x00000200 gives 2 and it stops.
                if ((startCode >>> 8) != 1) {
                    return;
                }
                scratch.Q(4);
                if (scratch.a() < 2) {
                    scratch.P(startOffset);
                    return;
                } else {
                    // 先读出长度，再按读后的位置计算跳转
                    int packetLength = scratch.J();
                    // The jump is clamped to f(), so a length running past it lands on f().
                    scratch.P(Math.min(scratch.f(),
                            scratch.e() + packetLength));
                }
            }
        }
    }
}
