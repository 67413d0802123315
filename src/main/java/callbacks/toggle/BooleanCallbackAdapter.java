/*
 * Adapts a boolean EventParams event to a BooleanCallback by passing the state on as a night-mode
 * change.
 */
package callbacks.toggle;

import app.event.EventParams;

public final class BooleanCallbackAdapter implements EventParams {
    public final BooleanCallback delegate;

    public BooleanCallbackAdapter(BooleanCallback booleanCallback) {
        delegate = booleanCallback;
    }

    @Override
    public void onEvent(boolean state) {
        delegate.onNightModeChanged(state);
    }
}
