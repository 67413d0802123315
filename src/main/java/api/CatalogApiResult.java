package api;

/** The server's reply to a pirated-site catalog request. */
public class CatalogApiResult {
}
