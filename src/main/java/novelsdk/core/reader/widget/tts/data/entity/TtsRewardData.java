package novelsdk.core.reader.widget.tts.data.entity;

import java.io.Serializable;

/**
 * The reward for watching an ad during voice reading: how long it lasts and the voice it unlocks.
 */
public class TtsRewardData implements Serializable {
    public boolean playing;
    public long rewardDuration;
    public String speaker;
}
