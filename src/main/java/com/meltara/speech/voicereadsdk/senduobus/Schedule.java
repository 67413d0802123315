package com.meltara.speech.voicereadsdk.senduobus;

import app.util.cancel.Cancelable;

/**
 * Where a task runs: each implementation submits the runnable to its own thread or executor.
 */
public interface Schedule {
    /**
     * The returned Cancelable is the caller's handle on the submitted task.
     */
    Cancelable submit(Runnable runnable);
}
