package novelsdk.core.reader.info.model;

/**
 * One text of the read flow.
 */
public class FlowTextItem {
    /**
     * Has no default, so it is null until set.
     */
    public String text;
}
