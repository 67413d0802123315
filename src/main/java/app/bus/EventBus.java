package app.bus;

public class EventBus {
    /**
     * Volatile so that BusHolder's double-checked creation publishes a fully built instance.
     */
    public static volatile EventBus INSTANCE;
    public buscore.EventBusCore core;

    public EventBus(buscore.EventBusCore eventBus, BusEvent event) {
        core = eventBus;
    }

    public synchronized void post(Object obj) {
        core.unregister(obj);
    }

    public void sendWithCallback(Object sender, Class type, BusSubscriber subscriber) {
        core.register(sender, type, 0, subscriber);
    }
}
