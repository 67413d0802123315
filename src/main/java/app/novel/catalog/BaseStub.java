/*
 * Declares an abstract base class with no members.
 */
package app.novel.catalog;

public abstract class BaseStub {

}
