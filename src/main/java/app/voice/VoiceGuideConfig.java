/*
 * Holds one mutable static string, guideTtsIdOffShelf, with its default value.
 */
package app.voice;

public abstract class VoiceGuideConfig {
    public static String guideTtsIdOffShelf = "guide_tts_id_off_shelf";
}
