package reader.core.app.controller;

/**
 * Told of read-aloud progress while the reader speaks a chapter.
 */
public interface UtteranceListener {
}
