/*
 * Base64-encodes written data through Base64OutputStream after replacing its first two bytes with
 * 117 and 123, the values GzipBase64InputStream maps back to 31 and 139. Both write methods share
 * the two flags, so the swap happens once per stream however the bytes arrive.
 */
package stream;

import android.util.Base64OutputStream;

import java.io.IOException;
import java.io.OutputStream;

public class GzipBase64OutputStream extends Base64OutputStream {
    public boolean firstByteWritten;
    public boolean secondByteWritten;

    public GzipBase64OutputStream(OutputStream out, int flag) {
        super(out, flag);
        firstByteWritten = false;
        secondByteWritten = false;
    }

    /* 写入数据 */
    @Override
    public void write(int data) throws IOException {
        // the first two bytes are written as 117 and 123 in place of the given data
        if (!firstByteWritten) {
            super.write(117);
            firstByteWritten = true;
        } else if (!secondByteWritten) {
            super.write(123);
            secondByteWritten = true;
        } else {
            super.write(data);
        }
    }

    /**
         * 写入数据
         */
    @Override
    public void write(byte[] dataBits, int offset, int length) throws IOException {
        // Rewrites the caller's array in place before passing it on. After a single-byte write,
        // only the second byte is left to replace; a one-byte chunk replaces just the first,
        // longer chunks replace both, and a zero-length chunk changes nothing.
        if (firstByteWritten && !secondByteWritten && length > 0 && dataBits.length - offset > 0) {
            dataBits[offset] = 123;
            secondByteWritten = true;
        } else if (!firstByteWritten && 1 == length && dataBits.length - offset > 0) {
            dataBits[offset] = 117;
            firstByteWritten = true;
        } else if (!firstByteWritten && length > 1 && dataBits.length - offset > 1) {
            dataBits[offset] = 117;
            firstByteWritten = true;
            dataBits[offset + 1] = 123;
            secondByteWritten = true;
        }
        super.write(dataBits, offset, length);
    }
}
