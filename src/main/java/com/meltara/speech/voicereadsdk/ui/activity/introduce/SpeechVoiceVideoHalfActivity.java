package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page for the half-screen video introduction, shown as a placeholder.
 */
public class SpeechVoiceVideoHalfActivity extends AdPlaceholderActivity {
}
