/*
 * Empty interface declaring no methods, usable as a marker type.
 */
package app.novel.reader;

public interface ReaderCallback {
}
