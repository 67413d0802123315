package model;

/** The extra data of a book that the reader checks while the catalog is pending. */
public class BookExtra {
}
