/*
 * Reward-video ad log record. It fixes the ad type to "RewardVideo", stamps createTime, and adds
 * fields for the video, its reward, and its load, show and close times, which callers fill in.
 */
package adlog;

public   class RewardVideoLog extends AdLog {

    /**
     * 视频Id
     */
    public String videoId;

    /**
     * 奖励名
     */
    public String rewardName;

    /**
     * 奖励单位
     */
    public String rewardUnit;

    /**
     * 奖励数
     */
    public int rewardCount;

    /**
     * 产生奖励时间
     */
    public long rewardTime;

    /**
     * 广告创建时间
     */
    public long createTime;

    /**
     * 广告加载完成时间
     */
    public long loadTime;

    /**
     * 广告开始显示时间
     */
    public long showTime;
    /**
     * 广告关闭时间
     */
    public long closeTime;

    public RewardVideoLog(String sjm_pm, String sjm_pm_id) {
        super(sjm_pm, sjm_pm_id);
        adType = "RewardVideo";
        createTime = System.currentTimeMillis();
    }

    /**
     * Chains to the two-argument constructor first, so adType and createTime are set before the
     * reward fields.
     */
    public RewardVideoLog(String sjm_pm, String sjm_pm_id,String reward_name,String reward_unit,int reward_count) {
        this(sjm_pm, sjm_pm_id);
        this.rewardName=reward_name;
        this.rewardUnit=reward_unit;
        this.rewardCount=reward_count;
    }
}
