/*
 * Tests a pair of Base64 stream wrappers that change the gzip header's first two bytes. On
 * writing, they come out as 117 and 123 under the Base64. On reading, they are turned back so
 * GZIPInputStream accepts the stream. The second test reads such a header in one bulk read, then
 * single bytes.
 */
package stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GzipBase64StreamTest {

    @Test
    public void gzipHeaderIsMaskedOnWriteAndRestoredOnRead() throws Exception {
        byte[] text = "第一章 chapter one".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // GZIPOutputStream writes its header first, so the changed pair is the first two decoded
        // bytes. Leaving the try block finishes the gzip stream before sink is read.
        try (OutputStream out = new GZIPOutputStream(new GzipBase64OutputStream(sink, Base64.NO_WRAP))) {
            out.write(text);
        }
        byte[] masked = Base64.decode(sink.toByteArray(), Base64.NO_WRAP);
        assertEquals(117, masked[0]);
        assertEquals(123, masked[1]);

        // The input wrapper restores the pair, so the round trip gives back the original UTF-8
        // bytes.
        InputStream in = new GZIPInputStream(new GzipBase64InputStream(
                new ByteArrayInputStream(sink.toByteArray()), Base64.NO_WRAP));
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // The > 0 test stops both at the end of the stream, where read returns -1, and on a
        // zero-length read.
        for (int n; (n = in.read(buf)) > 0; ) {
            back.write(buf, 0, n);
        }
        assertArrayEquals(text, back.toByteArray());
    }

    @Test
    public void aByte123AfterABulkReadIsKept() throws Exception {
        // 117 and 123 stand in the header's place, then come 5 and a second 123, which lies
        // outside the header.
        byte[] encoded = Base64.encode(new byte[] {117, 123, 5, 123}, Base64.NO_WRAP);
        InputStream in = new GzipBase64InputStream(new ByteArrayInputStream(encoded), Base64.NO_WRAP);
        byte[] head = new byte[2];
        // The bulk read takes exactly the two header bytes, which come back as 31 and -117. The
        // later 123 must still come back from read() as 123.
        assertEquals(2, in.read(head, 0, 2));
        assertArrayEquals(new byte[] {31, -117}, head);
        assertEquals(5, in.read());
        assertEquals(123, in.read());
    }
}
