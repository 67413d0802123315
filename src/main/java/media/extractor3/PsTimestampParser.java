package media.extractor3;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Reads the system clock reference of an MPEG program stream pack header.
 */
public final class PsTimestampParser {

    /**
     * Reads the 33-bit SCR base from the 9 bytes after the pack start code without moving the
     * position; -9223372036854775807L when too few bytes are left or a marker bit is wrong.
     */
    public static long readTimestamp(ParsableByteArray packet) {
        if (packet.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[9];
        int position = packet.getPosition();
        packet.readBytes(b, 0, 9);
        // The position is restored, so the caller can still read the header from the same place.
        packet.setPosition(position);
        // MPEG-2 packs start with bits 01 and have marker bits between the SCR parts. MPEG-1 packs
        // fail this check.
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04
                || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        // The 33 bits come in pieces of 3+2+8+5+2+8+5. The base counts 90 kHz ticks, so 90000 is
        // one second.
        return ((b[0] & 0x38L) >> 3) << 30 | (b[0] & 0x03L) << 28 | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15 | (b[2] & 0x03L) << 13 | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
