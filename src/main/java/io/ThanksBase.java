/*
 * Empty abstract base type with no members or behaviour.
 */
package io;

public abstract class ThanksBase {
}
