package pay.handler;

/**
 * A request to the pay handler.
 */
public interface PayRequestCallback {
}
