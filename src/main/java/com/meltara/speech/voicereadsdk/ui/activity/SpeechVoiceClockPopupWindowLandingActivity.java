package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The clock-in landing page shown as a popup window.
 */
public class SpeechVoiceClockPopupWindowLandingActivity extends SpeechVoiceClockLandingActivity {
}
