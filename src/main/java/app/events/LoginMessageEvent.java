package app.events;

import app.bus.BusHolder;

/**
 * Tells listeners whether the user is now logged in; post() sends it on the app's event bus.
 */
public class LoginMessageEvent {
    public final boolean loggedIn;

    public LoginMessageEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void post() {
        // Every subscriber receives this same instance.
        BusHolder.getInstance().post(this);
    }
}
