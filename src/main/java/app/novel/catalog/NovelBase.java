/*
 * Abstract base with no members, so subclasses inherit no state or behaviour.
 */
package app.novel.catalog;

public abstract class NovelBase {
}
