package element;

/**
 * Adds nothing to ChapterEntry; it marks entries that are not headers.
 */
public abstract class ChapterItem extends ChapterEntry {
}
