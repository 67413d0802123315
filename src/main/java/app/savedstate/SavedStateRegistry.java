/*
 * Holds SavedStateProviders keyed by string, plus the Bundle restored for them. performSave writes
 * both under one fixed key, and consumeRestoredStateForKey hands each restored entry out once.
 * SavedStateRegistryController fills restoredState and sets restored, and consuming is refused
 * until that has happened.
 */
package app.savedstate;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * 状态注册表，用于保存页面的状态
 * <p>
 * 以key登记各个{@link SavedStateProvider}，保存时把它们提供的Bundle写入外部Bundle，
 * 恢复后可以通过{@link #consumeRestoredStateForKey(String)}按key取回一次恢复的状态。
 */
public final class SavedStateRegistry {
    /**
     * Nested Bundle keyed by provider key; set back to null once every entry has been consumed.
     */
    public Bundle restoredState;

    public SafeIterableMap<String, SavedStateProvider> providers = new SafeIterableMap<>();

    /**
     * 是否允许保存状态，由{@link RestoreStateObserver}在onStart时置为true，在onStop时置为false
     */
    public boolean allowingSavedState = true;

    public boolean restored;

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        // putIfAbsent returns the provider already stored for a duplicate key, and that key is
        // then rejected rather than replaced.
        SavedStateProvider previous = providers.putIfAbsent(key, provider);
        if (previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is "
                    + "already registered");
        }
    }

    public Bundle consumeRestoredStateForKey(String key) {
        if (!restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey "
                    + "only after super.onCreate of corresponding component");
        }
        if (restoredState != null) {
            Bundle result = restoredState.getBundle(key);
            // Removing the key after reading it makes a second call for the same key return null.
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                restoredState = null;
            }
            return result;
        }
        return null;
    }

    public void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        if (restoredState != null) {
            // Unconsumed restored entries are copied first so they survive another save; a
            // registered provider with the same key overwrites that entry in the loop below.
            components.putAll(restoredState);
        }
        for (Iterator<Map.Entry<String, SavedStateProvider>> it =
             providers.iteratorWithAdditions(); it.hasNext(); ) {
            Map.Entry<String, SavedStateProvider> entry = it.next();
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        outBundle.putBundle(SAVED_COMPONENTS_KEY, components);
    }

    private static final String SAVED_COMPONENTS_KEY =
            "androidx.novel.lifecycle.BundlableSavedStateRegistry.key";
}
