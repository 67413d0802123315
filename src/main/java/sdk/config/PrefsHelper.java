/*
 * Singleton wrapper over the SharedPreferences file "HZ_SJM_Config". Setters ignore a null key and
 * write with a synchronous commit. Getters return "", false or 0 when the key is absent or reading
 * throws. The preferences object is opened lazily from the stored context and then reused.
 */
package sdk.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper {

    public SharedPreferences prefs; // SharedPreferences
    public Context context;
    public static PrefsHelper instance;

    // 单例模式
    public PrefsHelper(Context context) {
        // Only stores the context; getInstance keeps the first instance, so contexts passed to
        // later calls are ignored.
        this.context = context;
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }


    /**
     * 保存到文件
     */
    public void putInt(String key, int value) {
        if (key == null)
            return;
        // commit writes synchronously and its result is ignored. If getPrefs returns null, for
        // example with a null context, edit throws NullPointerException.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        if (key == null)
            return;
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存到文件
     */
    public void putString(String key, String value) {
        if (key == null)
            return;
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // A null value is stored as an empty string, which getString cannot tell apart from a
        // missing key.
        if (value == null) {
            value = "";
        }
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Unlike the setters, there is no null-key check. A value stored under another type makes
        // getString throw ClassCastException, which is caught here so the result is "".
        SharedPreferences prefs = getPrefs(context);
        String value = "";
        try {
            value = prefs.getString(key, "");
        } catch (Exception e) {
            Log.d("test", "getAdItemConfigLunXun.getValuekey.e=" + e.toString());
        }
        return value;
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = getPrefs(context);
        boolean flag = false;
        try {
            // A type mismatch or any other exception yields false.
            flag = prefs.getBoolean(key, false);
        } catch (Exception e) {
        }
        return flag;
    }

    public long getLong(String key) {
        SharedPreferences prefs = getPrefs(context);
        long value = 0;
        try {
            // Returns 0 for a missing key or for a value of another type, e.g. an int written by
            // putInt, since getLong does not convert it and the thrown exception is caught.
            value = prefs.getLong(key, 0);
        } catch (Exception e) {
        }
        return value;
    }

    public final SharedPreferences getPrefs(final Context con) {
        // Once prefs is set it is reused and con is ignored; a null con before that leaves prefs
        // null.
        if (prefs == null && con != null) {
            try {
                prefs = con.getSharedPreferences("HZ_SJM_Config",
                        Activity.MODE_PRIVATE);
            } catch (Exception e) {
            }
        }
        return prefs;
    }

}
