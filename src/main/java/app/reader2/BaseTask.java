/*
 * Empty abstract base type with no members.
 */
package app.reader2;

public abstract class BaseTask {
}
