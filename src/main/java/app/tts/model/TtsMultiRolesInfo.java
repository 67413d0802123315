package app.tts.model;

import java.io.Serializable;

/**
 * Multi-role reading of a book: whether it is offered, the texts of the reward-or-vip popup and
 * of the vip popup, and the free and reward time left.
 */
public class TtsMultiRolesInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or renaming fields makes copies serialized
     * earlier unreadable.
     */
    public boolean supportMultiRoles;
    public String rewardVipTitle;
    public String rewardVipDesc;
    public String rewardVipRewardBtn;
    public String rewardVipBtn;
    public String vipTitle;
    public String vipDesc;
    public String vipBtn;
    public long freeNum;
    public long rewardNum;
    public int retryNum;
}
