/*
 * Declares an empty abstract base type with no members or behavior.
 */
package app.reader.stub;

public abstract class ReaderBase {
}
