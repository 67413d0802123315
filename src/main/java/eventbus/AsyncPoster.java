/*
 * Each post queues one event and subscription pair and submits this runnable, so each run delivers
 * at most one pair. Because EventBus's executor has a single thread, deliveries run one at a time
 * in posting order.
 */
package eventbus;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AsyncPoster implements Runnable
{
    public ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

    public EventBus eventBus;

    public AsyncPoster(EventBus peventBus)
    {
        eventBus = peventBus;
    }

    public void post(Object event, Subscription subscription)
    {
        synchronized (this)
        {
            queue.offer(new Pair(event, subscription));
            eventBus.getExecutor().execute(this);
        }
    }

    @Override
    public void run()
    {
        Pair pair = (Pair) queue.poll();
        if (pair != null)
        {
            ((Subscription) pair.second).subscriberMethod.onEvent(pair.first);
        }
    }
}
