package app.novel.reader;

/** Told when the reader's loading overlay goes away. */
public interface OverlayListener {
}
