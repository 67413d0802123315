package ttsrunnable;

import novelsdk.core.reader.widget.tts.data.entity.TtsRewardData;
import ttsengine.TtsEngine;

/**
 * Resumes voice reading with the rewarded voice after the reward guide opened.
 */
public class TtsResumeRunnable implements Runnable {
    public final TtsRewardData rewardData;
    public final String ttsParams;

    public TtsResumeRunnable(TtsRewardData rewardData, String ttsParams) {
        this.rewardData = rewardData;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        TtsEngine engine = TtsEngine.getInstance();
        if (rewardData.playing && engine.getState() != TtsEngine.STATE_PLAYING && engine.playingGid > 0) {
            engine.play(engine.playingGid, null, ttsParams, engine.playingCid);
        }
    }
}
