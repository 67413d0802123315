/*
 * Delivers background-mode events on the shared executor by draining a queue in one long-running
 * task. executorRunning is checked under this lock in post and in the final empty check, which
 * keeps at most one drain task submitted.
 */
package eventbus;

import android.util.Log;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BackgroundPoster implements Runnable
{
    public BlockingQueue queue = new LinkedBlockingQueue();

    public EventBus eventBus;
    public volatile boolean executorRunning = false;

    public BackgroundPoster(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    public void post(Object event, Subscription subscription)
    {
        synchronized (this)
        {
            queue.offer(new Pair(event, subscription));
            if (!executorRunning)
            {
                executorRunning = true;
                eventBus.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run()
    {
        try
        {
            while (true)
            {
                // Waiting up to one second lets a burst of posts reuse the running task instead of
                // submitting it again.
                Pair pair = (Pair) queue.poll(1000, TimeUnit.MILLISECONDS);
                if (pair == null)
                {
                    // The repeat poll under the lock closes the gap with post. An event offered
                    // after the timed poll is either seen here, or it finds executorRunning false
                    // and starts a new task.
                    synchronized (this)
                    {
                        pair = (Pair) queue.poll();
                        if (pair == null)
                        {
                            executorRunning = false;
                            return;
                        }
                    }
                }
                try
                {
                    ((Subscription) pair.second).subscriberMethod.onEvent(pair.first);
                }
                catch (Exception e)
                {
                    Log.e("BackgroundPoster", "Subscriber failed to handle event", e);
                }
            }
        }
        catch (Exception e)
        {
            // An interrupt or other failure ends the task. finally clears the flag so the next
            // post submits the task again.
            Log.d("BackgroundPoster", String.valueOf(e.getMessage()));
        }
        finally
        {
            executorRunning = false;
        }
    }
}
