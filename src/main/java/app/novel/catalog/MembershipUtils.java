/*
 * Holds one shared ReaderState built with a null holder, which the ReaderState constructor
 * ignores.
 */
package app.novel.catalog;

public abstract class MembershipUtils {
    public static final ReaderState DEFAULT_STATE = new ReaderState(null);
}
