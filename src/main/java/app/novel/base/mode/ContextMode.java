package app.novel.base.mode;

/**
 * How the shared context is held; only the default mode exists.
 */
public enum ContextMode {
    /**
     * The only mode, so anything that reads the mode always sees this one.
     */
    DEFAULT
}
