package app.event;

/**
 * Receives a yes/no event, such as the night-mode switch.
 */
public interface EventParams {
    /**
     * Each event arrives through this single method.
     */
    void onEvent(boolean b);
}
