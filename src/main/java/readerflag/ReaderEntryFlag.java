package readerflag;

/**
 * Whether the reader was entered in this process.
 */
public final class ReaderEntryFlag {
    /**
     * Starts false in each new process.
     */
    public static boolean entered;

    private ReaderEntryFlag() {
    }
}
