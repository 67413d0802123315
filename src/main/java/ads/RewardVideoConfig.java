package ads;

import android.os.Handler;

/**
 * State of the reward video offered between pages: whether it is loading or loaded, its retries
 * and last status, and who listens.
 */
public class RewardVideoConfig {
    /**
     * Built eagerly with the class, so getInstance never returns null and needs no lock.
     */
    private static final RewardVideoConfig INSTANCE = new RewardVideoConfig();

    /** Told when the reward video's state changes; none until one is set. */
    public static Object listener;

    public int retryCount;
    public boolean loaded;
    public boolean loading;
    /** The last status; 999 when none. */
    public int status = 999;
    public Handler handler;

    public static RewardVideoConfig getInstance() {
        return INSTANCE;
    }
}
