/*
 * Decodes base64 through Base64InputStream, then rewrites the front of the decoded data, turning
 * the 117 and 123 that GzipBase64OutputStream writes into 31 and 139. Single-byte and bulk reads
 * share the two flags, so each swap happens at most once per stream.
 */
package stream;

import android.util.Base64InputStream;

import java.io.IOException;
import java.io.InputStream;

public class GzipBase64InputStream extends Base64InputStream {
    public boolean firstByteDone;
    public boolean secondByteDone;

    public GzipBase64InputStream(InputStream inputStream, int flag) {
        super(inputStream, flag);
        firstByteDone = false;
        secondByteDone = false;
    }

    /**
         * 读取下一个数据
         */
    @Override
    public int read() throws IOException {
        // Each flag is set by the first byte equal to its value, wherever that byte occurs; -1 at
        // end of stream passes through unchanged.
        int data = super.read();
        if (!firstByteDone && 117 == data) {
            firstByteDone = true;
            data = 31;
        } else if (!secondByteDone && 123 == data) {
            secondByteDone = true;
            data = 139;
        }
        return data;
    }

    /**
         * 读取数据
         */
    @Override
    public int read(byte[] dataBits, int offset, int length) throws IOException {
        // The return value is the count read, not an offset. A chunk of fewer than 2 bytes, or -1,
        // leaves the flags unset, so the next chunk is rewritten instead.
        int currentOffset = super.read(dataBits, offset, length);
        // Needs at least 2 bytes in the chunk. -117 is 139 as a signed byte. secondByteDone is
        // set here as well.
        if (!firstByteDone && currentOffset >= 2) {
            dataBits[offset] = 31;
            dataBits[offset + 1] = -117;
            firstByteDone = true;
            secondByteDone = true;
        }
        return currentOffset;
    }
}
