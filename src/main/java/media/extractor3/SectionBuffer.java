/*
 * Gathers the bytes of one section for a single stream id between a start call and a finish call.
 * startOnStreamId arms the buffer only when the id matches, and it sets writing to begin at offset
 * 3. appendData copies bytes only while the buffer is armed. finishWithOffset trims the tail and
 * marks the section finished, and reset clears both flags without touching the bytes.
 */
package media.extractor3;

import java.util.Arrays;

public final class SectionBuffer {
    public boolean finished;
    public byte[] buffer;
    public boolean started;
    public int writePosition;
    public final int streamId;

    public SectionBuffer(int streamId, int sectionLength) {
        this.streamId = streamId;
        buffer = new byte[sectionLength + 3];
        // This is set only once, but writing always begins at 3 and a grown copy keeps these
        // bytes, so the first three bytes stay as set here.
        buffer[2] = 1;
    }

    public void appendData(byte[] data, int offset, int limit) {
        if (!started) {
            return;
        }
        int readLength = limit - offset;
        // Growth doubles the needed size: with 13 bytes allocated, writePosition 10 and 8 bytes to
        // add, the new array holds 36 bytes.
        if (buffer.length < writePosition + readLength) {
            buffer =
                Arrays.copyOf(
                    buffer, (writePosition + readLength) * 2);
        }
            System.arraycopy(
                    data, offset, buffer, writePosition, readLength);
            writePosition += readLength;
    }

    public boolean finishWithOffset(int endOffset) {
        if (!started) {
            return false;
        }
        // endOffset is taken back off the bytes written, so it must not reach below the 3 reserved
        // bytes.
        writePosition -= endOffset;
        started = false;
        finished = true;
        return true;
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset() {
        started = false;
        finished = false;
    }

    public void startOnStreamId(int streamId) {
        // Starting again before finishing throws IllegalStateException.
        com.google.android.exoplayer2.util.Assertions.checkState(!started);
        started = streamId == this.streamId;
        if (this.started) {
            writePosition = 3;
            finished = false;
        }
    }
}
