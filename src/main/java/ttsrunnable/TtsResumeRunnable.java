/*
 * Holds reward data and text, and when run restarts reading on the book and chapter the engine
 * last played.
 */
package ttsrunnable;

import novel.core.reader.data.model.bean.config.TtsJiliData;
import ttsengine.TtsEngine;

/**
 * Resumes voice reading with the rewarded voice after the reward guide opened.
 */
public class TtsResumeRunnable implements Runnable {
    public final TtsJiliData rewardData;
    public final String ttsParams;

    public TtsResumeRunnable(TtsJiliData rewardData, String ttsParams) {
        this.rewardData = rewardData;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        TtsEngine engine = TtsEngine.getInstance();
        // Restarts only if the reward data marks playback as on, the engine is not already
        // playing, and a book is set (gid above 0, since -1 means none). ttsParams is passed as
        // the text to speak.
        if (rewardData.playing && engine.getState() != TtsEngine.STATE_PLAYING && engine.playingGid > 0) {
            engine.play(engine.playingGid, null, ttsParams, engine.playingCid);
        }
    }
}
