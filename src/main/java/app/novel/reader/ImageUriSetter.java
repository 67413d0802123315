/*
 * Single-method callback that receives an image URI as a string.
 */
package app.novel.reader;

public interface ImageUriSetter {
    void setImageURI(String uri);
}
