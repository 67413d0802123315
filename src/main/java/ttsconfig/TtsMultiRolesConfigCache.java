/*
 * Keeps a process-wide concurrent map from book id to its multi-role config. Entries are only
 * added or replaced, never removed.
 */
package ttsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novelsdk.core.reader.widget.tts.data.entity.TtsMultiRolesConfig;

/**
 * Multi-role voice settings by book id.
 */
public final class TtsMultiRolesConfigCache {
    private static final Map<String, TtsMultiRolesConfig> CACHE = new ConcurrentHashMap<>();

    private TtsMultiRolesConfigCache() {
    }

    public static TtsMultiRolesConfig get(String bookId) {
        // A null id returns null at once, because ConcurrentHashMap rejects null keys.
        return bookId == null ? null : CACHE.get(bookId);
    }

    /**
     * ConcurrentHashMap throws NullPointerException if bookId or config is null.
     */
    public static void put(String bookId, TtsMultiRolesConfig config) {
        CACHE.put(bookId, config);
    }
}
