package novelsdk.core.reader.widget.tts.data.entity;

import java.io.Serializable;

/**
 * Whether multi-role voice reading is on for a book, and until when the setting holds.
 */
public class TtsMultiRolesConfig implements Serializable {
    /**
     * Defaults are false and 0 until set.
     */
    public boolean enabled;
    public long expireTime;
}
