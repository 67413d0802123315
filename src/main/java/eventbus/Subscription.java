/*
 * Links a subscriber object, an event class, a thread mode and a handler. Two subscriptions are
 * equal when they hold the identical subscriber and event class, whatever their mode or handler,
 * and hashCode adds the two hashes to match. When the subscriber or event class is null, both
 * methods fall back to Object identity.
 */
package eventbus;

import app.bus.BusSubscriber;

public class Subscription
{
    public Object subscriber;

    public Class eventClass;

    public int threadMode;

    public BusSubscriber subscriberMethod;


    public Subscription(Object subscriber, Class eventClass, int threadMode, BusSubscriber subscriberMethod)
    {
        this.subscriber = subscriber;
        this.eventClass = eventClass;
        this.threadMode = threadMode;
        this.subscriberMethod = subscriberMethod;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (subscriber != null && eventClass != null && obj != null)
        {
            if (obj instanceof Subscription)
            {
                Subscription subscription = (Subscription) obj;
                return subscriber == subscription.subscriber && eventClass == subscription.eventClass;
            }
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        if (subscriber != null && eventClass != null)
        {
            int subscriberH = subscriber.hashCode();
            int eventClassH = eventClass.hashCode();
            return subscriberH + eventClassH;
        }
        return super.hashCode();
    }
}
