/*
 * Schedule that runs tasks on the main thread. A call already on it runs the task inline and
 * returns null. Any other call posts the task to a Handler on the main looper and returns a
 * HandlerCanceller for that Handler and task. Tasks submitted from background threads therefore
 * run later, in the order they were posted.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import app.util.cancel.Cancelable;
import app.util.cancel.HandlerCanceller;

public class MainThreadSchedule implements Schedule {

    public Handler mainHandler;

    public MainThreadSchedule() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Cancelable submit(Runnable runnable) {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (isMainThread) {
            runnable.run();
            return null;
        } else {
            mainHandler.post(runnable);
            return new HandlerCanceller(mainHandler, runnable);
        }
    }
}
