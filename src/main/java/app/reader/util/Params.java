/*
 * Single-constant enum exposing a night-mode flag as "1" or "0" and a lazily created static string
 * map.
 */
package app.reader.util;

import android.text.TextUtils;

import java.util.HashMap;

import app.novel.catalog.NovelUtility;

public enum Params {
    instance;
    public static HashMap<String, String> map;

    public static String getFlag() {
        return NovelUtility.isExternalNightMode() ? "1" : "0";
    }

    /**
     * Null or empty keys and values are ignored, so map stays null until the first accepted put.
     */
    public static void put(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }
}
