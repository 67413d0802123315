/*
 * Empty abstract base with no members or behaviour of its own.
 */
package app.novel.pirated;

public abstract class PiratedBase {
}
