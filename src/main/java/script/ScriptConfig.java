package script;

import telrevo.TelreVoHelper;

/**
 * Switches of the page script channel.
 */
public final class ScriptConfig {
    /**
     * Read once when the class loads; later changes to TelreVoHelper.enabled are not seen.
     */
    public static final boolean DEBUG = TelreVoHelper.enabled;

    private ScriptConfig() {
    }
}
