/*
 * Three-argument function taking P1 through P3 and returning R.
 */
package app.lambda;

public interface Function3<P1, P2, P3, R> extends kotlin.Function<R> {
    R invoke(P1 p1,P2 p2,P3 p3);
}
