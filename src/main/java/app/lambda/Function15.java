/*
 * Extends raw kotlin.Function only; adds no invoke or other members.
 */
package app.lambda;

public interface Function15 extends kotlin.Function {
}
