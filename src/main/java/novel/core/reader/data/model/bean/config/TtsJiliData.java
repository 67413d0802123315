package novel.core.reader.data.model.bean.config;

import java.io.Serializable;

/**
 * The texts of the listen-for-a-video popup of voice reading, how many lucky draws a watched
 * video gives, and the reward itself: how long it lasts and the voice it unlocks.
 */
public class TtsJiliData implements Serializable {
    public boolean playing;
    /**
     * How long the unlocked voice lasts, held as a long.
     */
    public long rewardDuration;
    public String speaker;
    public boolean useAltTitle;
    public String titleDefault;
    public String titleAlt;
    public String desc;
    public String button1Text;
    public String button2Text;
    /**
     * Lucky draws that one watched video gives; 0 unless set.
     */
    public int drawCount;

    public int getDrawCount() {
        return drawCount;
    }
}
