/*
 * Routes posted events to subscriptions registered for their exact event class. subscribe files
 * each Subscription in typeSubscriptions (event class to subscriptions) and in classesByObject
 * (subscriber to event classes), and unregister walks both maps. post picks a delivery path from
 * each subscription's threadMode: the calling thread, MainPoster on the main looper,
 * BackgroundPoster, or AsyncPoster. The last two run on the static executor. flushPending
 * subscribes the queues held in pendingPosts, either from FlushHandler on the bus's own
 * HandlerThread or at the start of post.
 */
package eventbus;

import android.os.Handler;
import android.os.HandlerThread;

import app.bus.BusSubscriber;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import platform.core.runtime.thread.AppRuntime;

public class EventBus
{
    /**
     * One core thread, one maximum thread and an unbounded queue, shared by every EventBus
     * instance, so background and async deliveries run one at a time.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public ConcurrentHashMap typeSubscriptions;
    public ConcurrentHashMap classesByObject;
    /**
     * Maps a key to a ConcurrentLinkedQueue of Subscriptions waiting to be subscribed.
     * flushPending drains each queue and then drops its entry.
     */
    public ConcurrentHashMap pendingPosts = new ConcurrentHashMap();

    public MainPoster mainPoster;
    public BackgroundPoster backgroundPoster;
    public AsyncPoster asyncPoster;

    public Handler handler;
    public int flushMessageWhat = 1;

    public EventBus()
    {
        typeSubscriptions = new ConcurrentHashMap();
        classesByObject = new ConcurrentHashMap();
        mainPoster = new MainPoster();
        backgroundPoster = new BackgroundPoster(this);
        asyncPoster = new AsyncPoster(this);
        buildHandler();
    }

    /**
     * Each bus starts its own HandlerThread. FlushHandler runs flushPending on it when it receives
     * a message whose what equals flushMessageWhat.
     */
    private void buildHandler()
    {
        HandlerThread bus_core = new HandlerThread("BdEventBusCore");
        bus_core.start();
        handler = new FlushHandler(this, bus_core.getLooper());
    }

    public static int getMessageWhat(EventBus eventBus)
    {
        return eventBus.flushMessageWhat;
    }

    public static void flushFromMessage(EventBus eventBus)
    {
        eventBus.flushPending();
    }

    public ExecutorService getExecutor()
    {
        return executor;
    }

    public void post(Object event)
    {
        if (event == null)
        {
            return;
        }

        // Pending subscriptions are flushed first so they also receive this event. The queued
        // flush message is removed because its work is done here.
        if (pendingPosts.size() > 0)
        {
            handler.removeMessages(flushMessageWhat);
            flushPending();
        }
        Class eventType = event.getClass();
        // Lookup uses the event's exact runtime class, so a subscriber registered for a superclass
        // or interface is not matched.
        CopyOnWriteArrayList<Subscription> subscriptions = (CopyOnWriteArrayList<Subscription>) typeSubscriptions.get(eventType);
        if (subscriptions == null || subscriptions.isEmpty())
        {
            return;
        }

        for (Subscription subscription : subscriptions)
        {
            // Mode 0 delivers on the posting thread, 1 on the main thread, 2 off the main thread
            // and 3 always on the executor. Any other value is skipped without delivery.
            switch (subscription.threadMode)
            {
                // main thread
                case 1:
                {
                    if (AppRuntime.isMainThread())
                    {
                        subscription.subscriberMethod.onEvent(event);
                    }
                    else
                    {
                        mainPoster.post(event, subscription);
                    }
                }
                break;
                // background thread
                case 2:
                {
                    if (AppRuntime.isMainThread())
                    {
                        backgroundPoster.post(event, subscription);
                    }
                    else
                    {
                        subscription.subscriberMethod.onEvent(event);
                    }
                }
                break;
                // always on the executor
                case 3:
                {
                    asyncPoster.post(event, subscription);
                }
                break;
                // posting thread
                case 0:
                {
                    subscription.subscriberMethod.onEvent(event);
                }
                break;
            }
        }
    }

    public void register(Object subscriber, Class<?> eventClass, int threadMode, BusSubscriber subscriberMethod)
    {
        if (subscriber == null || eventClass == null)
        {
            return;
        }
        Subscription subscription = new Subscription(subscriber, eventClass, threadMode, subscriberMethod);
        subscribe(subscription);
    }

    /**
     * Duplicates by Subscription.equals (same subscriber instance and event class) are not added.
     * Registering again with another threadMode or handler therefore keeps the first one.
     */
    public final void subscribe(Subscription paramSubscription)
    {
        if (typeSubscriptions == null || paramSubscription == null)
        {
            return;
        }
        CopyOnWriteArrayList<Subscription> subscriptions = (CopyOnWriteArrayList<Subscription>) typeSubscriptions.get(paramSubscription.eventClass);
        if (subscriptions != null)
        {
            if (!subscriptions.contains(paramSubscription))
            {
                subscriptions.add(paramSubscription);
            }
        }
        else
        {
            subscriptions = new CopyOnWriteArrayList<Subscription>();
            subscriptions.add(paramSubscription);
            typeSubscriptions.put(paramSubscription.eventClass, subscriptions);
        }
        if (classesByObject == null)
        {
            return;
        }
        CopyOnWriteArrayList<Class<?>> classes = (CopyOnWriteArrayList<Class<?>>) classesByObject.get(paramSubscription.subscriber);
        if (classes != null)
        {
            if (!classes.contains(paramSubscription.eventClass))
            {
                classes.add(paramSubscription.eventClass);
            }
        }
        else
        {
            classes = new CopyOnWriteArrayList<Class<?>>();
            classes.add(paramSubscription.eventClass);
            classesByObject.put(paramSubscription.subscriber, classes);
        }
    }

    /**
     * Each queue is drained in order by peeking, subscribing and removing. The entry is removed
     * only if the map still holds that same queue. An exception is printed, and the next entry is
     * processed.
     */
    public final void flushPending()
    {
        if (pendingPosts.size() > 0)
        {
            Iterator iterator = pendingPosts.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry next = (Map.Entry) iterator.next();
                Object key = next.getKey();
                ConcurrentLinkedQueue<Subscription> value = (ConcurrentLinkedQueue<Subscription>) next.getValue();
                try
                {
                    while (value != null && !value.isEmpty())
                    {
                        Subscription poll = value.peek();
                        if (poll != null)
                        {
                            subscribe(poll);
                            value.remove(poll);
                        }
                    }
                    pendingPosts.remove(key, value);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes each subscription whose subscriber is this exact object from every class it
     * registered for, then forgets the object. If a class has no subscription list, the method
     * returns at once, which leaves the later classes and the classesByObject entry in place.
     */
    public synchronized void unregister(Object object)
    {
        if (classesByObject == null || object == null)
        {
            return;
        }
        CopyOnWriteArrayList<Class<?>> classes = (CopyOnWriteArrayList<Class<?>>) classesByObject.get(object);
        if (classes != null)
        {
            for (Class<?> gClass : classes)
            {
                CopyOnWriteArrayList<Subscription> subscriptions = (CopyOnWriteArrayList<Subscription>) typeSubscriptions.get(gClass);
                if (subscriptions == null)
                {
                    return;
                }
                // Walking from the end keeps the indices of unvisited elements valid while entries
                // are removed.
                for (int i = subscriptions.size() - 1; i >= 0; i--)
                {
                    Subscription subscription = subscriptions.get(i);
                    if (subscription.subscriber == object)
                    {
                        subscriptions.remove(subscription);
                    }
                }
            }
            classesByObject.remove(object);
        }
    }
}
