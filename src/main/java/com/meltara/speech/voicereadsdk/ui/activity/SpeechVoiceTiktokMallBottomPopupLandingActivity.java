package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The voice ad page for the goods landing page in a bottom popup, shown as a placeholder.
 */
public class SpeechVoiceTiktokMallBottomPopupLandingActivity extends AdPlaceholderActivity {
}
