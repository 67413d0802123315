/*
 * Runs decoding on its own thread with fixed pools of input and output buffers guarded by one
 * lock. A caller dequeues a free input buffer, fills it and queues it; the decode thread waits for
 * queued input and a free output buffer, decodes outside the lock, then queues the output for
 * dequeueOutputBuffer. A flush discards queued work and makes the next decode reset, and a decode
 * failure is stored and rethrown from the caller's next dequeue or queue call. release stops the
 * loop and waits for the thread to end.
 */
package media.decoder;

import com.google.android.exoplayer2.decoder.Decoder;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

import com.google.android.exoplayer2.util.Assertions;

public abstract class SimpleDecoder implements Decoder {

    public final Thread decodeThread;
    public final Object lock;

    public final ArrayDeque queuedInputBuffers;
    public final ArrayDeque queuedOutputBuffers;
    /**
     * Free buffers are kept as stacks whose count is the top index: dequeue takes from --count and
     * release stores at count++, so with 2 input buffers the first dequeue returns index 1 and
     * leaves a count of 1.
     */
    public final DecoderInputBuffer[] availableInputBuffers;
    public final DecoderOutputBuffer[] availableOutputBuffers;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;
    /**
     * At most one input buffer is out at a time; queueInput must return that same buffer before
     * another can be dequeued.
     */
    public DecoderInputBuffer dequeuedInputBuffer;
    public DecoderException exception;
    public boolean flushed;
    public boolean released;
    /**
     * Decode-only outputs dropped since the last queued output; three dropped then one kept gives
     * that one skippedBuffers 3 and resets this to 0.
     */
    public int skippedOutputBufferCount;

    public SimpleDecoder(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        this.lock = new Object();
        this.queuedInputBuffers = new ArrayDeque();
        this.queuedOutputBuffers = new ArrayDeque();
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }
        decodeThread =
                new Thread("ExoPlayer:SimpleDecoder") {
                    @Override
                    public void run() {
                        SimpleDecoder.runLoop(SimpleDecoder.this);
                    }
                };
        decodeThread.start();
    }
    public static void runLoop(SimpleDecoder decoder) {
        decoder.decodeLoop();
    }
    public final boolean canDecode() {
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }
    public abstract DecoderInputBuffer createInputBuffer();
    public abstract DecoderOutputBuffer createOutputBuffer();
    public abstract DecoderException createUnexpectedDecodeException(Throwable error);

    public abstract DecoderException decode(
            DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

    @Override
    public final void flush() {
        // Setting flushed makes decodeNext reset the decoder on its next input and drop any output
        // being decoded right now.
        synchronized (lock) {
            flushed = true;
            skippedOutputBufferCount = 0;
            if (dequeuedInputBuffer != null) {
                releaseInputBuffer(dequeuedInputBuffer);
                dequeuedInputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                releaseInputBuffer((DecoderInputBuffer) queuedInputBuffers.removeFirst());
            }
            while (!queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer) queuedOutputBuffers.removeFirst()).recycle();
            }
        }
    }

    @Override
    public final DecoderInputBuffer dequeueInputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            // Throws if the previously dequeued buffer was not queued yet; returns null without
            // blocking when the pool is empty.
            Assertions.checkState(dequeuedInputBuffer == null);
            DecoderInputBuffer inputBuffer;
            if (availableInputBufferCount == 0) {
                inputBuffer = null;
            } else {
                inputBuffer = availableInputBuffers[--availableInputBufferCount];
            }
            dequeuedInputBuffer = inputBuffer;
            return inputBuffer;
        }
    }

    @Override
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            return queuedOutputBuffers.isEmpty() ? null
                    : (DecoderOutputBuffer) queuedOutputBuffers.removeFirst();
        }
    }

    public final boolean decodeNext() throws InterruptedException {
        DecoderInputBuffer inputBuffer;
        DecoderOutputBuffer outputBuffer;
        boolean resetDecoder;
        DecoderException decodeException;
        synchronized (lock) {
            // Waits in a loop so the condition is checked again after each wakeup; released ends
            // the wait so release can join the thread.
            while (!released && !canDecode()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = (DecoderInputBuffer) queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            // The flag is read and cleared under the lock, so the first input decoded after a
            // flush is the one decoded with reset set.
            resetDecoder = flushed;
            flushed = false;
        }
        // End-of-stream input skips decode and only adds a flag to the output; decode-only input
        // gets its flag before decoding.
        if (inputBuffer.isEndOfStream()) {
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                outputBuffer.addFlag(Integer.MIN_VALUE);
            }
            try {
                decodeException = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                decodeException = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                decodeException = createUnexpectedDecodeException(e);
            }
            if (decodeException != null) {
                synchronized (lock) {
                    // Storing the exception and returning false ends the decode loop; the next
                    // dequeue or queueInput call rethrows it.
                    this.exception = decodeException;
                }
                return false;
            }
        }
        synchronized (lock) {
            // A flush that happened during decode makes this output stale, so it is recycled
            // instead of queued.
            if (flushed) {
                outputBuffer.recycle();
            } else if (outputBuffer.isDecodeOnly()) {
                skippedOutputBufferCount++;
                outputBuffer.recycle();
            } else {
                outputBuffer.skippedBuffers = skippedOutputBufferCount;
                skippedOutputBufferCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }

    /**
     * Callers must hold lock, since notify needs the monitor; one notify is enough because only
     * the decode thread ever waits on it.
     */
    public final void wakeDecoder() {
        if (canDecode()) {
            lock.notify();
        }
    }

    // Rethrows the stored decoder exception without declaring it.
    public final void maybeThrowException() {
        if (exception != null) {
            throw sneakyThrow(exception);
        }
    }

    public final void queueInput(DecoderInputBuffer inputBuffer) {
        synchronized (lock) {
            maybeThrowException();
            Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            wakeDecoder();
            dequeuedInputBuffer = null;
        }
    }

    public final void releaseInputBuffer(DecoderInputBuffer inputBuffer) {
        // Not synchronized itself: flush and decodeNext call it with lock already held.
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    public void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        synchronized (lock) {
            releaseOutputBufferLocked(outputBuffer);
            wakeDecoder();
        }
    }

    public final void releaseOutputBufferLocked(DecoderOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
    }

    public final void decodeLoop() {
        try {
            while (decodeNext()) {
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void setInitialInputBufferSize(int size) {
        // Allowed only while every input buffer is in the pool, that is before any is dequeued or
        // queued.
        Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
        for (DecoderInputBuffer inputBuffer : availableInputBuffers) {
            inputBuffer.ensureSpaceForWrite(size);
        }
    }

    @Override
    public void queueInputBuffer(Object o) {
        queueInput((DecoderInputBuffer) o);
    }

    @Override
    public void release() {
        synchronized (lock) {
            released = true;
            lock.notify();
        }
        try {
            // Waits for decodeNext to see released; an interrupt during the join is restored on
            // the calling thread.
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
