/*
 * Declares an empty concrete class with no fields or methods.
 */
package app.reader.stub;

public class ReaderSentinel {
}
