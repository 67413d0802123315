/*
 * Marker interface over raw kotlin.Function with no methods declared here.
 */
package app.lambda;

public interface Function8 extends kotlin.Function {
}
