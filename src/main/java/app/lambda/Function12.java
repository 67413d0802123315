/*
 * Extends raw kotlin.Function only; adds no invoke or other members.
 */
package app.lambda;

public interface Function12 extends kotlin.Function {
}
