package reader;

/**
 * Holder handed out by NovelStatUtils.newReaderHolder; it carries no state.
 */
public class ReaderHolder {
}
