package app.novel.ttsbean;

import java.io.Serializable;

/**
 * A multi-role voice offer: the seconds the reward ad grants.
 */
public class TtsMultiRoleInfo implements Serializable {

    /**
     * Seconds of voice granted; 0 until a value is set.
     */
    public int reward;
}
