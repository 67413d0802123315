package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The voice ad page for the goods landing page, shown as a placeholder.
 */
public class SpeechVoiceTiktokMallLandingActivity extends AdPlaceholderActivity {
}
