/*
 * Holds the shared ReaderDataRepository that tasks, loaders and lifecycle listeners reach
 * statically.
 */
package reader;

public abstract class ReaderSession {
    public static final ReaderDataRepository repository = new ReaderDataRepository(null);
}
