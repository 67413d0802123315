package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Shortens the required experience time once the app is installed; status 1 turns it on.
 */
public class ReduceDurationConfig {

    /**
     * Only 1 turns the reduction on. It is 0 when the server omits it, which leaves it off.
     */
    private int reduceDurationStatus;
    /** Seconds taken off the requirement. */
    private int reduceDuration;

    public int getReduceDurationStatus() {
        return reduceDurationStatus;
    }

    public int getReduceDuration() {
        return reduceDuration;
    }
}
