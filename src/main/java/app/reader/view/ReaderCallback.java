/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package app.reader.view;

public interface ReaderCallback {
}
