package prefs;

import android.content.SharedPreferences;

import app.storage.KVStorageFactory;

/**
 * Base of the settings holders: one SharedPreferences file, given or opened by name.
 */
public class PreferenceConfig {
    public final SharedPreferences mSp;

    public PreferenceConfig(SharedPreferences sp) {
        mSp = sp;
    }

    public PreferenceConfig(String name) {
        this(KVStorageFactory.getDefaultPreferences(name));
    }
}
