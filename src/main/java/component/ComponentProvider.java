package component;

/**
 * Supplies a component, such as the list of scheme dispatchers.
 */
public interface ComponentProvider {
    /**
     * Returns Object, so callers cast it to the component they asked for.
     */
    Object get();
}
