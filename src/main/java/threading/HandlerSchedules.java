/*
 * Holds one shared MainThreadSchedule, whose handler is bound to the main looper when this class
 * loads.
 */
package threading;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public abstract class HandlerSchedules {

    public static Schedule schedule = new MainThreadSchedule();
}
