package app.entity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: its content type, its length (-1 when unknown) and its bytes.
 */
public interface RequestEntity {
    /**
     * -1 means the length is not known before the body is written.
     */
    long getContentLength();

    /**
     * An empty type keeps the entity's own default.
     */
    void setContentType(String contentType);

    String getContentType();

    /**
     * Writes the whole body to out.
     */
    void writeTo(OutputStream out) throws IOException;
}
