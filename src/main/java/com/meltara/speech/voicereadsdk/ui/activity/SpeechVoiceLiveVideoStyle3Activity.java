package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The voice ad page for the live ad in its third style, shown as a placeholder.
 */
public class SpeechVoiceLiveVideoStyle3Activity extends AdPlaceholderActivity {
}
