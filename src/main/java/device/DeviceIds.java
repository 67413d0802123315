package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device ids that the ad requests and reports carry.
 */
public abstract class DeviceIds {

    private static final String PREFS = "sjm_device_ids";

    /** A random id made once and kept in the app's preferences. */
    public static synchronized String getUuid(Context context) {
        // Synchronized, so two first calls can't each create and store a different id.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            // The stored id is 32 hex characters: the UUID without its dashes. Once stored, later
            // calls return the same value.
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The Android id, or the stored random id where there is none. */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty Android id falls back to the stored random id.
        return TextUtils.isEmpty(androidId) ? getUuid(context) : androidId;
    }

    /** No OAID provider is present, so the OAID is empty. */
    public static String getOaid(Context context) {
        return "";
    }
}
