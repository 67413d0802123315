package novelsdk.core.reader.info.model;

import java.io.Serializable;

/**
 * What a reward ad gives: its kind (e.g. "time") and amount.
 */
public class RewardAdData implements Serializable {
    /**
     * Both are strings, so a reader of the amount must parse it.
     */
    public String type;
    public String value;
}
