package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The voice ad page for the goods landing page in a popup, shown as a placeholder.
 */
public class SpeechVoiceTiktokMallPopupLandingActivity extends AdPlaceholderActivity {
}
