/*
 * Schedule that runs each task on the calling thread before submit returns, so there is nothing to
 * cancel and null is returned.
 */
package threading;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import app.util.cancel.Cancelable;

public class DirectSchedule implements Schedule {

    public DirectSchedule() {
    }

    @Override
    public Cancelable submit(Runnable runnable) {
        runnable.run();
        return null;
    }
}
