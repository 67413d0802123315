/*
 * Holds string pairs in a HashMap; putting an existing key again replaces its value.
 */
package db.orm;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 键值存储
 */
public final class KeyValueStore {

    public final HashMap<String, String> kv = new HashMap<String, String>();

    public void put(String k, String v) {
        kv.put(k, v);
    }

    /**
     * A missing or empty value, or one that Long cannot parse, gives defValue: "42" gives 42,
     * while "abc" gives defValue.
     */
    public long getLong(String key, long defValue) {
        String value = kv.get(key);
        if (TextUtils.isEmpty(value)) return defValue;
        try {
            return Long.valueOf(value);
        } catch (Throwable e) {
        }
        return defValue;
    }

    public String getString(String key) {
        return kv.get(key);
    }
}
