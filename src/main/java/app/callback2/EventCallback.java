/*
 * Extends BusSubscriber without adding any members of its own.
 */
package app.callback2;

import app.bus.BusSubscriber;

public interface EventCallback extends BusSubscriber {
}
