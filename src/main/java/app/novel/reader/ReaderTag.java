/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package app.novel.reader;

public interface ReaderTag {
}
