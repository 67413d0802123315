/*
 * Singleton that builds tts_voice_duration and tts_voice_disable reports and sends them through
 * StatReporter.send.
 */
package tts;

import org.json.JSONObject;

import recommend.StatReporter;

public class VoiceStatReporter {
    public static VoiceStatReporter instance;

    public static VoiceStatReporter getInstance() {
        if (instance == null) {
            synchronized (VoiceStatReporter.class) {
                if (instance == null) {
                    instance = new VoiceStatReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Fills module, code, step and info directly instead of using StatReporter.report, so info is
     * the given string as is and no step_name is set. ReaderFlowStat.reportError calls this with
     * code "0".
     */
    public void reportDuration(String info, String longId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("module", "tts_voice_duration");
            obj.put("code", longId);
            obj.put("step", "duration");
            obj.put("info", info);
        } catch (Exception e) {
        }
        // A null info or longId leaves that key out, since putting a null value removes it.
        StatReporter.getInstance().send(obj.toString());
    }

    /**
     * Same layout as reportDuration, with module tts_voice_disable and step disable.
     */
    public void reportDisable(String info, String longId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("module", "tts_voice_disable");
            obj.put("code", longId);
            obj.put("step", "disable");
            obj.put("info", info);
        } catch (Exception e) {
        }
        StatReporter.getInstance().send(obj.toString());
    }
}
