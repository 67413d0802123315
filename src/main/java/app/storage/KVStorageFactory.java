/*
 * Returns the named private-mode SharedPreferences from the app context and logs a debug line on
 * every call.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import appcontext.AppContextProvider;

public abstract class KVStorageFactory {
    public static SharedPreferences getDefaultPreferences(String name) {
        Log.d("KVStorageFactory", "use default SharedPreferences "+name);
        return AppContextProvider.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
