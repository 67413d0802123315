/*
 * Creates the owner's SavedStateRegistry and restores it from a saved Bundle, adding lifecycle
 * observers as it goes. performRestore must run while the owner's lifecycle is still INITIALIZED
 * and only once per registry.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * 该类用于控制何时可以将状态保存到Bundle中，或者从Bundle中恢复状态。
 */
public final class SavedStateRegistryController {
    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateRegistryController(SavedStateOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    /**
     * 执行恢复操作
     *
     * @param savedState 保存的状态，如果为null，则不恢复状态
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }

        lifecycle.addObserver(new CreationObserver(owner));
        SavedStateRegistry registry = this.registry;
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // Reads the key that performSave writes; a null savedState, or one without that key,
            // leaves restoredState null, so consume calls return null.
            registry.restoredState = savedState.getBundle("androidx.novel.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new RestoreStateObserver(registry));
        registry.restored = true;
    }

}
