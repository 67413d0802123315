package listener;

import app.ad.flow.Playable;

/**
 * Told when a step of the voice ad's page starts, and when it completes (before the sequence moves
 * on).
 */
public interface StepListener {

    void onStepStart();

    /**
     * Call next to move the sequence on to the following step.
     */
    void onStepComplete(Playable.Callback next);
}
