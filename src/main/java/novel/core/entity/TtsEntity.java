package novel.core.entity;

import java.io.Serializable;

/**
 * A free-trial offer for a read-aloud voice: the dialog's texts, the tip spoken, and the seconds
 * the reward ad grants.
 */
public class TtsEntity implements Serializable {

    public String title;
    public String altTitle;
    public boolean useAltTitle;
    public String message;
    public String button1Text;
    public String button2Text;
    public String tipText;
    /**
     * The seconds of free listening the reward ad grants; whole seconds only, 0 unless set.
     */
    public int reward;
}
