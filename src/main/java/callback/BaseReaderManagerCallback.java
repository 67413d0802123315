package callback;

/**
 * Base of the host's reader callback, the one object through which the reader reaches the host.
 */
public abstract class BaseReaderManagerCallback {
}
