package novelsdk.core.reader.book;

/**
 * What the reader passes with a menu tap.
 */
public class ReaderBundle {
}
