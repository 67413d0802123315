/*
 * Lazily creates the shared app EventBus around a new core bus, using double-checked locking on
 * EventBus.class; isEnabled always returns true.
 */
package app.bus;

public abstract class BusHolder {

    public static boolean isEnabled() {
        return true;
    }

    public static EventBus getInstance() {
        if (EventBus.INSTANCE == null) {
            synchronized (EventBus.class) {
                if (EventBus.INSTANCE == null) {
                    EventBus.INSTANCE = new EventBus(new eventbus.EventBus(), null);
                }
            }
        }
        return EventBus.INSTANCE;
    }

}
