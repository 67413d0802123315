package readertheme;

/**
 * Bus event: The reader's theme changed; ad banners recolour themselves.
 */
public class ReaderEvent {
}
