/*
 * Delivers events to main-thread subscriptions by queuing pairs and handling them in a main-looper
 * message. handlerActive is set under this lock and keeps at most one message in flight.
 * handleMessage drains the queue in slices of about maxMillisInLoop, so a long queue does not hold
 * the main thread.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MainPoster extends Handler
{
    public ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public int maxMillisInLoop = 10;
    public boolean handlerActive;

    public MainPoster()
    {
        super(Looper.getMainLooper());
        handlerActive = false;
    }

    public void post(Object event, Subscription subscription)
    {
        synchronized (this)
        {
            queue.offer(new Pair(event, subscription));
            if (!handlerActive)
            {
                handlerActive = true;
                if (!sendMessage(obtainMessage()))
                {
                    Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        boolean rescheduled = false;
        boolean drained = false;
        try
        {
            long beginMs = System.currentTimeMillis();
            while (true)
            {
                Pair pair = (Pair) queue.poll();
                if (pair == null)
                {
                    // The repeat poll under the lock matches post's locked offer-and-check, so an
                    // event queued just now is either delivered here or triggers a new message.
                    synchronized (this)
                    {
                        pair = (Pair) queue.poll();
                        if (pair == null)
                        {
                            handlerActive = false;
                            drained = true;
                            return;
                        }
                    }
                }
                ((Subscription) pair.second).subscriberMethod.onEvent(pair.first);
                // The time check follows each delivered event. Starting at 0 ms, three handlers
                // taking 4 ms each reach 12 ms, so a new message is sent and the remaining events
                // wait for it.
                if (System.currentTimeMillis() - beginMs >= maxMillisInLoop)
                {
                    if (!sendMessage(obtainMessage()))
                    {
                        Log.e("MainHandlerPoster", "MainHandlerPoster Could not send handler message");
                    }
                    rescheduled = true;
                    break;
                }
            }
        }
        finally
        {
            // If a subscriber throws, rescheduled stays false and handlerActive is cleared. Queued
            // events then wait until the next post sends a fresh message.
            if (!drained)
            {
                handlerActive = rescheduled;
            }
        }

    }
}
