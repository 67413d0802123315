package app.novel.catalog;

/**
 * Guide dialog state shared by the reader's callbacks.
 */
public final class ReaderGuideFlags {
    /** Set while a guide dialog is shown over the reader, so no second one starts. */
    public static boolean adShown;
}
