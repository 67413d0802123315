/*
 * A process-wide concurrent map of reward states keyed by chapter id. getState checks for a null
 * cid first, because ConcurrentHashMap throws on a null key.
 */
package incentive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.novel.core.ui.reward.state.model.RewardState;

/**
 * The rewards given so far, by chapter id.
 */
public final class RewardStateStore {
    public static final Map<String, RewardState> states = new ConcurrentHashMap<>();

    private RewardStateStore() {
    }

    public static RewardState getState(String cid) {
        return cid == null ? null : states.get(cid);
    }
}
