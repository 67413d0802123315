/*
 * Receives countdown callbacks for TtsManager, stores the remaining time and relays each callback
 * to the manager's listeners. Play state 102 selects the daily free-time key and any other state
 * selects the reward key, so onProgress(102, 120) stores 120 as free time. Progress is dropped
 * while cancelled, but status is always saved as 0 and forwarded.
 */
package app.reader.render;

import java.util.List;

import io.TtsListener;

public class TtsStateListener implements TtsListener {

    public final TtsManager owner;

    public TtsStateListener(TtsManager outer) {
        owner=outer;
    }

    @Override
    public void onProgress(int playState, int totalTime) {
        if (!owner.cancelled) {
            owner.progress = totalTime;
            owner.saveLeftTime(102 == playState, totalTime);
            for (TtsListener listener : (List<TtsListener>) owner.listeners) {
                listener.onProgress(playState, totalTime);
            }
        }
    }

    @Override
    public void onStatus(int playState) {
        if (102 == playState) {
            owner.saveLeftTime(true, 0);
        } else {
            owner.saveLeftTime(false, 0);
        }
        for (TtsListener listener : (List<TtsListener>) owner.listeners) {
            listener.onStatus(playState);
        }
    }
}
