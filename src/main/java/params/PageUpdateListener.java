package params;

/**
 * The party that a params provider's progress and completion hooks report for.
 */
public interface PageUpdateListener {
}
