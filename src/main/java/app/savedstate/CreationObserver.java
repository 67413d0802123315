package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the owner's creation once: on ON_CREATE it stops observing, and any other first event
 * means the owner was not being created, which is an error.
 */
public final class CreationObserver implements LifecycleEventObserver {
    public final SavedStateOwner owner;

    public CreationObserver(SavedStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Must be added before the owner is created: any other event arriving first fails hard.
        if (event != Lifecycle.Event.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        // Removed after ON_CREATE, so later events never reach the assertion above.
        source.getLifecycle().removeObserver(this);
    }
}
