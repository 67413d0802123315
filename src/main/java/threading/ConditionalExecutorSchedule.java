/*
 * Schedule that moves work off the main thread only when needed. A call from the main thread goes
 * to a cached thread pool and returns a canceller wrapping its Future. A call from any other
 * thread runs the task at once on that thread and returns null, so callers must accept a null
 * Cancelable.
 */
package threading;

import android.os.Looper;

import com.meltara.speech.task.FutureCanceller;
import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import app.util.cancel.Cancelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConditionalExecutorSchedule implements Schedule {

    public ExecutorService executor;

    public ConditionalExecutorSchedule() {
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public Cancelable submit(Runnable runnable) {
        // On a thread without a Looper, myLooper is null, so this is false and the task runs
        // inline.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (isMainThread) {
            return new FutureCanceller(executor.submit(runnable));
        } else {
            runnable.run();
            return null;
        }
    }
}
