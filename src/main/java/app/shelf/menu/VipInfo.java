/*
 * VIP data parsed from membershipplus; FreeStatusCallback reads isVip.
 */
package app.shelf.menu;

public class VipInfo {
    public boolean isVip;
    public long lastVipEndTime;
    public int remainTime;
    public int vipEndTime;
}
