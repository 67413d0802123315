/*
 * Declares no methods, so implementing it adds no behavior and only marks a type.
 */
package app.novel.reader;

public interface ReaderCallback3 {
}
