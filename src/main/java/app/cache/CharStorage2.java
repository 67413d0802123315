package app.cache;

/**
 * Blocks of chapter text, read by block index.
 */
public interface CharStorage2 {

    /**
     * The number of blocks; loadChars takes an index among them.
     */
    int size();

    char[] loadChars(int index);
}
