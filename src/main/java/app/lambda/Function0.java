/*
 * Zero-argument function returning R, and a subtype of kotlin.Function.
 */
package app.lambda;

public interface Function0<R> extends kotlin.Function<R> {
    R invoke();
}
