package media.extractor3;

import g2.b0_2;
import g2.m0_2;
import g2.t0_2;

import java.io.IOException;

public final class TsSeeker extends u0.a_2 {

    public static final class TsScanner implements u0.a_2.f_2 {
        public final b0_2 buffer;
        public final m0_2 dataSource;
        public final int pid;
        public final int scanLength;

        public TsScanner(int pid, m0_2 dataSource, int scanLength) {
            this.pid = pid;
            this.dataSource = dataSource;
            this.scanLength = scanLength;
            this.buffer = new b0_2();
        }

        @Override
        public void b() {
            this.buffer.M(t0_2.f);
        }

        @Override
        public u0.a_2.e_2 a(u0.g input, long committedPosition) throws IOException {
            long inputPosition = input.getPosition();
            // scanLength caps each load; near the end of the input, fewer bytes are read.
            int loadLength = (int) Math.min(this.scanLength, input.getLength() - inputPosition);
            this.buffer.L(loadLength);
            input.peekFully(this.buffer.d(), 0, loadLength);
            return searchTimestamp(
                    this.buffer, committedPosition, inputPosition);
        }

        public final u0.a_2.e_2 searchTimestamp(
                b0_2 buffer, long targetTimestamp, long limitPosition) {
            long timeUs;
            // This keeps the f() value taken on entry and bounds every sync-byte search.
            int startOfLastPacketPosition = buffer.f();
            long lastPacketEnd = -1;
            long lastPacketStart = -1;
            long lastTimeUs = -9223372036854775807L;
            while (buffer.a() >= 188) {
                int endOfPacket = TsPacketParser.findSyncByte(
                        buffer.d(), buffer.e(), startOfLastPacketPosition);
                int nextStartOfPacketPosition = endOfPacket + 188;
                // A packet whose 188 bytes would pass that bound stops the loop, so only whole
                // packets are read. For example, a packet at 376 ends at 564.
                if (nextStartOfPacketPosition > startOfLastPacketPosition) {
                    break;
                }
                // The pid is passed to readPcr. A result of -9223372036854775807L carries the
                // previous time forward.
                long pcrValue = TsPacketParser.readPcr(buffer, endOfPacket, this.pid);
                if (pcrValue != -9223372036854775807L) {
                    long pcrTimeUs = this.dataSource.b(pcrValue);
                    // Same rule as in PsSeeker: the first time past the target returns either its
                    // time with the buffer start, or the start of the last packet that had a time.
                    if (pcrTimeUs > targetTimestamp) {
                        if (lastTimeUs == -9223372036854775807L) {
                            return u0.a_2.e_2.d(pcrTimeUs,
                                    limitPosition);
                        }
                        return u0.a_2.e_2.e(
                                limitPosition + lastPacketStart);
                    }
                    // A time less than 100000 below the target returns the current packet offset.
                    if (100000 + pcrTimeUs > targetTimestamp) {
                        return u0.a_2.e_2.e(limitPosition + endOfPacket);
                    }
                    lastPacketStart = endOfPacket;
                    timeUs = pcrTimeUs;
                } else {
                    timeUs = lastTimeUs;
                }
                buffer.P(nextStartOfPacketPosition);
                lastTimeUs = timeUs;
                lastPacketEnd = nextStartOfPacketPosition;
            }
            // lastPacketEnd moves with every packet, while lastPacketStart moves only on packets
            // that had a time.
            return lastTimeUs != -9223372036854775807L ? u0.a_2.e_2.f(lastTimeUs,
                            limitPosition + lastPacketEnd) : u0.a_2.e_2.d;
        }
    }

    /**
     * The 940 passed to the superclass equals 5 × 188.
     */
    public TsSeeker(m0_2 dataSource, long startPos, long secondDurationUs, int pid, int scanLength) {
        super(new b_2(), new TsScanner(pid, dataSource, scanLength),
           startPos,0L,
         startPos + 1, 0L, secondDurationUs,
        188L, 940);
    }
}
