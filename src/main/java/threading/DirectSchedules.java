/*
 * Holds one shared DirectSchedule for code that wants tasks run inline on the caller's thread.
 */
package threading;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public abstract class DirectSchedules {

    public static Schedule schedule = new DirectSchedule();
}
