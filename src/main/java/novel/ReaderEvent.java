package novel;

/**
 * Bus event: An operate banner was closed.
 */
public class ReaderEvent {
}
