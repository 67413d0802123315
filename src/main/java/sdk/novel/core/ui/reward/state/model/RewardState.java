package sdk.novel.core.ui.reward.state.model;

/**
 * The reward a chapter's ad gave: how long it lasts, in ms (0 for none).
 */
public class RewardState {
    /**
     * Defaults to 0, the no-reward value, until a reward is set.
     */
    public long rewardTime;
}
