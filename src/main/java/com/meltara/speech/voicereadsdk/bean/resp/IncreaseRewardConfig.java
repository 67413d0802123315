package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The raised reward offered for a while after an ad page: its extra revenue, how long it lasts,
 * the reminders, and the dialog shown when it runs out.
 */
public class IncreaseRewardConfig {

    /** Revenue added to one read while the raise lasts. */
    private float increaseIcpm;
    /** Seconds the raise lasts. */
    private int expiredCountdown;
    private String reminderTip1;
    private String reminderTip1AudioUrl;
    private String reminderTip2;
    private String reminderTip2AudioUrl;
    private String expiredDialogTitle;
    private String expiredDialogTip;
    private String expiredDialogContent;
    private String expiredDialogButton;

    /**
     * Added, not multiplied: a read worth 1.5 with increaseIcpm 0.5 is worth 2.0 while the raise
     * lasts.
     */
    public float getIncreaseIcpm() {
        return increaseIcpm;
    }

    /**
     * For example, 300 means the raise ends five minutes after it starts, and then the expired
     * dialog applies.
     */
    public int getExpiredCountdown() {
        return expiredCountdown;
    }

    public String getReminderTip1() {
        return reminderTip1;
    }

    public String getReminderTip1AudioUrl() {
        return reminderTip1AudioUrl;
    }

    public String getReminderTip2() {
        return reminderTip2;
    }

    public String getReminderTip2AudioUrl() {
        return reminderTip2AudioUrl;
    }

    public String getExpiredDialogTitle() {
        return expiredDialogTitle;
    }

    public String getExpiredDialogTip() {
        return expiredDialogTip;
    }

    public String getExpiredDialogContent() {
        return expiredDialogContent;
    }

    public String getExpiredDialogButton() {
        return expiredDialogButton;
    }
}
