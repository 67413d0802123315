/*
 * Gives static access to app resources through one lazily created instance whose Context is copied
 * from ContextHolder on first use. getString2 resolves string ids through that Context. It returns
 * an empty string on any failure, including when ContextHolder's context has not yet been
 * assigned.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;

import java.util.HashMap;

public final class AppResources {
    public static AppResources instance;
    public Context context;

    static {
        new HashMap<>();
    }

    public AppResources() {
        new LongSparseArray<>();
    }

    public static SharedPreferences getSharedPreferences(Context ctx, String prefName) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getString2(int resId) {
        try {
            return getInstance().getContext().getResources().getString(resId);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Reached when getContext throws because no context is set, or when the id cannot be
        // resolved.
        return "";
    }

    public static synchronized AppResources getInstance() {
        if (instance == null) {
            instance = new AppResources();
        }
        return instance;
    }

    public final Context getContext() {
        if (context == null) {
            // Read once and cached in this instance, so later changes to the holder's context are
            // not seen here.
            Context c = ContextHolder.getInstance().context;
            if (c == null) {
                throw new RuntimeException("context is null");
            }
            context = c;
        }
        if (context == null) {
            throw new RuntimeException("context is null!");
        }
        return context;
    }
}
