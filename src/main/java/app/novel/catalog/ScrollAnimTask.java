package app.novel.catalog;

/**
 * The share menu's scroll animation step, handed to ShareMenuRunnable.
 */
public class ScrollAnimTask {
}
