/*
 * Marker interface over raw kotlin.Function with no methods declared here.
 */
package app.lambda;

public interface Function11 extends kotlin.Function {
}
