/*
 * Empty abstract class that declares no members.
 */
package app.novel.catalog;

public abstract class ReaderBaseHolder {
}
