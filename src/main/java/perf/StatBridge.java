package perf;

/**
 * The host's statistics side as the reader's bridge hands it out; the content source implements it.
 */
public interface StatBridge {
}
