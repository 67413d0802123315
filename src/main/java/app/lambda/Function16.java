/*
 * Marker extending raw kotlin.Function; declares no invoke method of its own.
 */
package app.lambda;

public interface Function16 extends kotlin.Function {
}
