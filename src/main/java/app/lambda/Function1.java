/*
 * Single-argument function mapping a T to an R; extends kotlin.Function.
 */
package app.lambda;

public interface Function1<T, R> extends kotlin.Function<R> {
    R invoke(T t);
}
