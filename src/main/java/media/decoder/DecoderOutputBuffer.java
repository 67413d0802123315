package media.decoder;

public abstract class DecoderOutputBuffer extends BaseBuffer {

    public interface OutputBufferListener {

        void onOutputBufferReleased(DecoderOutputBuffer outputBuffer);
    }

    /**
     * Number of decode-only outputs dropped just before this buffer.
     */
    public int skippedBuffers;

    public long timeUs;

    public abstract void recycle();

}
