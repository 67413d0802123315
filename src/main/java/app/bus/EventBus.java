package app.bus;

public class EventBus {
    /**
     * Volatile so that BusHolder's double-checked creation publishes a fully built instance.
     */
    public static volatile EventBus INSTANCE;
    public eventbus.EventBus bus;

    public EventBus(eventbus.EventBus eventBus, BusEvent event) {
        bus = eventBus;
    }

    public synchronized void unregister(Object obj) {
        bus.unregister(obj);
    }

    public void subscribe(Object sender, Class type, BusSubscriber subscriber) {
        bus.register(sender, type, 0, subscriber);
    }
}
