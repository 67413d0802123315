package app.tts.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.tts.model.TtsMultiRolesInfo;

/**
 * The multi-role reading offers of the chapters read so far, by chapter id; a null entry means
 * none.
 */
public final class TtsMultiRolesCache {
    /**
     * Single calls are synchronized, but iterating must hold the map's own lock. Any code may put
     * or remove entries.
     */
    public static final Map<String, TtsMultiRolesInfo> rolesMap = Collections.synchronizedMap(new HashMap<>());

    private TtsMultiRolesCache() {
    }
}
