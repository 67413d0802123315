/*
 * Marker interface over raw kotlin.Function with no methods declared here.
 */
package app.lambda;

public interface Function20 extends kotlin.Function {
}
