package novelsdk.core.biz.feature.pay.popup.data;

/** What the read-aloud membership popup offers: the number of reward draws. */
public class TtsMemberPopupData {
    public int rewardCount;
}
