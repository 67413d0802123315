/*
 * Marker extending raw kotlin.Function; declares no invoke method of its own.
 */
package app.lambda;

public interface Function10 extends kotlin.Function {
}
