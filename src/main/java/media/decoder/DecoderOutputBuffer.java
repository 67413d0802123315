/*
 * Base for decoder output buffers, carrying a timestamp and the count of decode-only outputs
 * dropped before this one.
 */
package media.decoder;

import com.google.android.exoplayer2.decoder.Buffer;

public abstract class DecoderOutputBuffer extends Buffer {

    public interface OutputBufferListener {

        void onOutputBufferReleased(DecoderOutputBuffer outputBuffer);
    }

    public int skippedBuffers;

    public long timeUs;

    public abstract void recycle();

}
