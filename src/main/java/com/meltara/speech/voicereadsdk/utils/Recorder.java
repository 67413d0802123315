/*
 * Opens the microphone at 16 kHz, 16-bit mono, and starts a thread that writes a 44-byte
 * placeholder header and then raw PCM. Writing continues while status stays STATUS_START and the
 * data is under 60 s. The thread then writes the real header, releases the recorder and calls the
 * listener.
 */
package com.meltara.speech.voicereadsdk.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a 16 kHz mono WAV file until its status is set to STATUS_STOP (or for
 * a minute at most), then hands the file to the listener.
 */
public class Recorder {

    public enum RecorderStatus {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_STOP
    }

    /** Hears the end of a recording, on the recording thread. */
    public interface Listener {
        void onRecordError(String error);

        void onRecordFinished(File file);
    }

    private static final int RATE = 16000;
    /**
     * 16000 samples × 2 bytes × 60 s = 1,920,000 bytes.
     */
    private static final int MAX_BYTES = RATE * 2 * 60;

    public volatile RecorderStatus status = RecorderStatus.STATUS_NO_READY;
    public Listener listener;
    private final File file;

    public Recorder(File file, Listener listener) {
        this.file = file;
        this.listener = listener;
        status = RecorderStatus.STATUS_READY;
    }

    public void start() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            // The buffer is at least 2048 bytes, even when the reported minimum is smaller or a
            // negative error code.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
        } catch (RuntimeException e) {
            // A failure to open or start is reported on the caller's thread, and no recording
            // thread starts.
            listener.onRecordError(String.valueOf(e.getMessage()));
            return;
        }
        status = RecorderStatus.STATUS_START;
        new Thread(() -> write(record, Math.max(size, 2048)), "voice-recorder").start();
    }

    private void write(AudioRecord record, int size) {
        byte[] buffer = new byte[size];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            int total = 0;
            // status is volatile, so a change made from another thread is seen here. The limit is
            // checked before each read, so the data can pass 60 s by less than one buffer.
            // Reaching the limit leaves status at STATUS_START.
            while (status == RecorderStatus.STATUS_START && total < MAX_BYTES) {
                int n = record.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            out.seek(0);
            out.write(header(total));
        } catch (IOException e) {
            stopRecord(record);
            listener.onRecordError(String.valueOf(e.getMessage()));
            return;
        }
        stopRecord(record);
        listener.onRecordFinished(file);
    }

    private static void stopRecord(AudioRecord record) {
        try {
            record.stop();
        } catch (IllegalStateException ignored) {
        }
        record.release();
    }

    private static byte[] header(int dataLength) {
        int byteRate = RATE * 2;
        // The RIFF size is the data length plus the 36 header bytes after the first 8. The fmt
        // chunk gives PCM format 1, one channel, 16000 Hz, 32000 bytes per second, block align 2
        // and 16 bits.
        return new byte[]{'R', 'I', 'F', 'F', le(dataLength + 36, 0), le(dataLength + 36, 8), le(dataLength + 36, 16), le(dataLength + 36, 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                le(RATE, 0), le(RATE, 8), le(RATE, 16), le(RATE, 24), le(byteRate, 0), le(byteRate, 8), le(byteRate, 16), le(byteRate, 24),
                2, 0, 16, 0, 'd', 'a', 't', 'a', le(dataLength, 0), le(dataLength, 8), le(dataLength, 16), le(dataLength, 24)};
    }

    private static byte le(int value, int shift) {
        // Takes the byte at the given bit offset, so calls at 0, 8, 16 and 24 write an int
        // little-endian: 32000 (0x7D00) gives 0x00, 0x7D, 0x00, 0x00.
        return (byte) (value >> shift);
    }
}
