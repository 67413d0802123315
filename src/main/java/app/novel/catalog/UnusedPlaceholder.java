/*
 * Declares a class with no fields or methods.
 */
package app.novel.catalog;

public class UnusedPlaceholder {

}
