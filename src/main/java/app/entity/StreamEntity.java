/*
 * Copies the stream to the output in 8192-byte chunks; the length is unknown (-1) because the
 * stream is only read while writing, and the type defaults to application/octet-stream.
 */
package app.entity;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A raw body read from a stream, which is closed once written.
 */
public class StreamEntity implements RequestEntity {
    public final InputStream content;
    public String contentType;

    public StreamEntity(InputStream content, String contentType) {
        this.content = content;
        this.contentType = TextUtils.isEmpty(contentType) ? "application/octet-stream" : contentType;
    }

    @Override
    public long getContentLength() {
        return -1;
    }

    @Override
    public void setContentType(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            this.contentType = contentType;
        }
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = content.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Closing in finally closes the stream even when a read or write fails; the data is
            // consumed either way, so a second write does not resend it.
            content.close();
        }
    }
}
