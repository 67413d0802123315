/*
 * Holds one shared ConditionalExecutorSchedule, which sends main-thread calls to a thread pool and
 * runs other calls inline.
 */
package threading;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public abstract class MainLooperSchedules {

    public static Schedule schedule = new ConditionalExecutorSchedule();
}
