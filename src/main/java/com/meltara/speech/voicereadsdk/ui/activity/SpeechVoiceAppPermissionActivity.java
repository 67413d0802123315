package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The advertised app's permission list, with a button that starts the download.
 */
public class SpeechVoiceAppPermissionActivity extends AdPlaceholderActivity {
}
