/*
 * Encodes the text at construction, so an unknown charset fails there and the length is the byte
 * count, not the character count: "é" in UTF-8 gives 2.
 */
package app.entity;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A text body in the given charset, sent as JSON unless another type is set.
 */
public class StringEntity implements RequestEntity {
    public final byte[] content;
    public String contentType;

    public StringEntity(String content, String charset) throws UnsupportedEncodingException {
        this.content = content.getBytes(charset);
        this.contentType = "application/json;charset=" + charset;
    }

    @Override
    public long getContentLength() {
        return content.length;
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
        // The bytes are kept, so writeTo can be called again with the same result.
        out.write(content);
        out.flush();
    }
}
