/*
 * Holds one public mutable integer that starts at two.
 */
package app.action;

public class ActionCode {
    public int value = 2;
}
