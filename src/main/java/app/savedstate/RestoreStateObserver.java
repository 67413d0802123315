/*
 * Lifecycle observer that sets SavedStateRegistry.allowingSavedState to true on ON_START and false
 * on ON_STOP, and leaves it unchanged for every other event.
 * SavedStateRegistryController.performRestore attaches it while the owner is still INITIALIZED.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 恢复状态观察者，会根据生命周期事件通知SavedStateRegistry允许或者禁止保存状态
 */
public class RestoreStateObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registry;

    public RestoreStateObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }

    /**
     * 根据生命周期事件通知SavedStateRegistry允许或者禁止保存状态
     * <p>
     * 在{@link Lifecycle.Event#ON_START}事件时允许保存状态，在{@link Lifecycle.Event#ON_STOP}事件时禁止保存状态，
     * 其余事件忽略。
     *
     * @param source The source of the given event
     * @param event  The event.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Both locals are assigned only for the two handled events, and every other event returns
        // before they are read.
        boolean allow;
        SavedStateRegistry registry;
        // 在onStart中允许保存状态
        if (event == Lifecycle.Event.ON_START) {
            allow = true;
            registry = this.registry;
        }
        // 在onStop中禁止保存状态
        else if (event == Lifecycle.Event.ON_STOP) {
            allow = false;
            registry = this.registry;
        } else {
            return;
        }
        registry.allowingSavedState = allow;
    }
}
