/*
 * Empty abstract base type, the type of the argument that ReaderState's constructor takes.
 */
package app.novel.catalog;

public abstract class AbstractNovelHolder {
}
