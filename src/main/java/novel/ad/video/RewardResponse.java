package novel.ad.video;

/**
 * The server's answer to a reward request: the reward it granted.
 */
public class RewardResponse {
    /**
     * Java's default of 0 stays when nothing sets the reward.
     */
    public int reward;
}
