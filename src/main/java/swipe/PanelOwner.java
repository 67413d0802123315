package swipe;

/**
 * Holds the drag state of a sliding panel (0 is idle).
 */
public interface PanelOwner {

    /**
     * A state of 0 means idle; other values are the implementer's own.
     */
    void setState(int state);
}
