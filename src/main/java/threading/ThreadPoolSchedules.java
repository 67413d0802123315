/*
 * Holds one shared ExecutorSchedule, so callers that use it submit into the same cached thread
 * pool.
 */
package threading;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public abstract class ThreadPoolSchedules {

    public static Schedule schedule = new ExecutorSchedule();
}
