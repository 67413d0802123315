/*
 * Membership section of FreeStatus; endTime is compared with the current time in seconds.
 */
package app.shelf.menu;

public class MembershipInfo {
    public long endTime;
    public String toast;
    public String txtPrefix;
}
