/*
 * Writes each parameter as its own part, between boundary lines, straight to the output; nothing
 * is buffered, so the length is reported as unknown (-1). Binary values are copied through a
 * StreamEntity, and the body ends with the closing boundary.
 */
package app.entity;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.events.RequestParams;
import app.util.Param;

/**
 * A multipart/form-data body: one part per parameter. Files, streams and byte arrays go as
 * binary parts with their file name and type; other values as text in the charset.
 */
public class MultipartEntity implements RequestEntity {
    public final List<Param> params;
    public final String charset;
    /**
     * The boundary is the hex of System.nanoTime after four dashes, fixed for this entity; it
     * appears both in the content type and before every part, so the two must stay in step.
     */
    public final String boundary = "----" + Long.toHexString(System.nanoTime());
    public String contentType;

    public MultipartEntity(List<Param> params, String charset) {
        this.params = params;
        this.charset = charset;
        this.contentType = "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long getContentLength() {
        return -1;
    }

    /**
     * The boundary is kept: a given multipart type gets it appended.
     */
    @Override
    public void setContentType(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            // Example: "multipart/mixed" becomes "multipart/mixed; boundary=----" plus the same
            // hex, so the parts written later still match the header.
            this.contentType = contentType + "; boundary=" + boundary;
        }
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Param p : params) {
            Object value = p.value;
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(p.name).append('"');
            InputStream in = null;
            if (value instanceof File || value instanceof InputStream || value instanceof byte[]) {
                // The file name comes from a FileParam when it has one, else from the File's own
                // name, else from the parameter name; the type is the FileParam's or
                // application/octet-stream.
                String fileName = p instanceof RequestParams.FileParam ? ((RequestParams.FileParam) p).fileName : null;
                if (TextUtils.isEmpty(fileName)) {
                    fileName = value instanceof File ? ((File) value).getName() : p.name;
                }
                String type = p instanceof RequestParams.FileParam
                        ? ((RequestParams.FileParam) p).contentType : "application/octet-stream";
                head.append("; filename=\"").append(fileName).append("\"\r\nContent-Type: ").append(type);
                in = value instanceof File ? new FileInputStream((File) value)
                        : value instanceof byte[] ? new ByteArrayInputStream((byte[]) value) : (InputStream) value;
            } else {
                head.append("\r\nContent-Type: text/plain; charset=").append(charset);
            }
            head.append("\r\n\r\n");
            out.write(head.toString().getBytes(charset));
            if (in != null) {
                // StreamEntity closes the stream after copying, including an InputStream given as
                // the value, so such a parameter is consumed by one write.
                new StreamEntity(in, null).writeTo(out);
            } else {
                String text = p.asString();
                out.write((text == null ? "" : text).getBytes(charset));
            }
            // The CRLF ends the part's data before the next boundary line.
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
        out.flush();
    }
}
