package catalog;

/**
 * Base of a book's catalog, as the server or a saved file gives it.
 */
public abstract class BaseCatalog {
}
