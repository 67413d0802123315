/*
 * Schedule that always hands the task to a cached thread pool, which reuses idle threads and
 * creates new ones as needed. It wraps the returned Future so the caller can cancel the task.
 */
package threading;

import com.meltara.speech.task.FutureCanceller;
import com.meltara.speech.voicereadsdk.senduobus.Schedule;

import app.util.cancel.Cancelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorSchedule implements Schedule {

    public ExecutorService executor;

    public ExecutorSchedule() {
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public Cancelable submit(Runnable runnable) {
        return new FutureCanceller(executor.submit(runnable));
    }
}
