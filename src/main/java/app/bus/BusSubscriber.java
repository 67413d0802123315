/*
 * Single callback that takes an untyped object, passed to EventBus.sendWithCallback at
 * registration.
 */
package app.bus;

public interface BusSubscriber {
    void onEvent(Object data);
}
