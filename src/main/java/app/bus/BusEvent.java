/*
 * Abstract type with no members; the EventBus constructor accepts one but ignores it.
 */
package app.bus;

public abstract class BusEvent {
}
