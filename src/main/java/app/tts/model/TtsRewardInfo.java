package app.tts.model;

import java.io.Serializable;

/**
 * The offer of listening time for watching a video, as a chapter reply gives it.
 */
public class TtsRewardInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so changing fields makes copies serialized earlier
     * unreadable.
     */
    public String title;
    public String noTimeTitle;
    public String content;
    public String noVipBtn;
    public String vipBtn;
    public String repopupSoundTip;
    /** Listening time given per video, in ms. */
    public long rewardNum;
    public int retryNum;
}
