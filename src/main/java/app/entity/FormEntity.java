/*
 * Encodes the parameters once, in the constructor, into a fixed byte array, so the length is known
 * before sending and writeTo can be called more than once with the same bytes.
 */
package app.entity;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.util.Param;

/**
 * Parameters sent as a URL-encoded form, name=value joined by "&"; unnamed ones are left out.
 */
public class FormEntity implements RequestEntity {
    public final byte[] content;
    public String contentType;

    public FormEntity(List<Param> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Param p : params) {
            if (TextUtils.isEmpty(p.name)) {
                continue;
            }
            // The separator depends on what was already written, so a skipped unnamed parameter
            // leaves no stray '&': (a,"1"), ("","x"), (b,null) gives "a=1&b=".
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = p.asString();
            sb.append(URLEncoder.encode(p.name, charset)).append('=')
                    .append(value == null ? "" : URLEncoder.encode(value, charset));
        }
        this.content = sb.toString().getBytes(charset);
        this.contentType = "application/x-www-form-urlencoded;charset=" + charset;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void setContentType(String contentType) {
        // An empty type is ignored, so the default that names the charset stays in place.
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
        out.write(content);
        out.flush();
    }
}
