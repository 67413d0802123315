package app.novel.catalog;

import android.os.Bundle;

import java.util.Map;

/**
 * Packs a scheme call's parameters for the activity that runs it in the main process.
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle buildDelegationBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each value goes in as a string, and a null value is stored as null. A null map
            // throws.
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
