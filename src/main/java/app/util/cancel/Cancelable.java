/*
 * One-method contract for stopping pending work, implemented by HandlerCanceller.
 */
package app.util.cancel;

public interface Cancelable {
	void cancel();
}
