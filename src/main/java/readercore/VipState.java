package readercore;

import app.shelf.menu.VipInfo;

/**
 * The user's membership as last fetched, and the tip the reader shows about it.
 */
public class VipState {
    public VipInfo vipInfo;
    public String vipTip;

    /**
     * False while no membership info has been fetched.
     */
    public boolean isVip() {
        return vipInfo != null && vipInfo.isVip;
    }
}
