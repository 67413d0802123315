/*
 * Declares a class with no fields or methods.
 */
package app.novel.ui2;

public class EmptyHolder {
}
