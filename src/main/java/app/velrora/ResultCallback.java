package app.velrora;

/**
 * Answer of the ad entry: whether the user got the reward.
 */
public interface ResultCallback {
    /**
     * A single boolean; the reason the reward was missed is not passed on.
     */
    void onResult(boolean success);
}
