/*
 * GZIP-compresses written data while counting the uncompressed bytes in bytesWritten. When
 * headerState is 1, it also feeds the same bytes into an MD5 digest, and copies them into
 * debugBuffer if ConfigStore.loaded was set when the class loaded. The constructor leaves
 * headerState at 0, so no digest is taken until it is set to 1.
 */
package stream;

import app.config4.ConfigStore;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

public class Md5GzipOutputStream extends GZIPOutputStream {
    public static final boolean debugEnabled = ConfigStore.loaded;
    public MessageDigest digest = null;
    public int bytesWritten;
    /** 头部的状态 */
    public int headerState;

    public StringBuilder debugBuffer;

    public Md5GzipOutputStream(OutputStream out) throws IOException {
        super(out);
        bytesWritten = 0;
        headerState = 0;
    }

    @Override
    public synchronized void write(byte[] dataBits, int offset, int length) throws IOException {
        super.write(dataBits, offset, length);
        bytesWritten += length;

        if (1 == headerState) {
            // Only in the call that creates the digest is a leading byte of 58 left out of the
            // hash; that byte has already been compressed and counted above.
            if (dataBits[offset] == 58 && null == digest) {
                offset += 1;
                length -= 1;
            }
            if (null == digest) {
                if (null == digest) {
                    try {
                        digest = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException exception) {
                        exception.printStackTrace();
                    } 
                }
                if (null != digest) {
                    digest.reset();
                }
            }
            // If MD5 cannot be obtained, the data is compressed but not hashed, and the next call
            // tries again.
            if (null == digest) {
                return;
            }
            digest.update(dataBits, offset, length);
            if (debugEnabled) {
                if (null == debugBuffer) {
                    debugBuffer = new StringBuilder();
                }
                debugBuffer.append(new String(dataBits, offset, length));
            }
        }
    }
}
