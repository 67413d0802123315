package bus;

import app.voice.VoiceQueryHandler;

/**
 * Asks the reader side about read-aloud (READER_GET_* keys); null when it has no answer.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public Object query(String key, String arg) {
        // Each query is passed straight on. Nothing is cached here.
        return VoiceQueryHandler.getInstance().query(key, arg);
    }
}
