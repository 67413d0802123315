package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page for the full-screen video introduction, shown as a placeholder.
 */
public class SpeechVoiceVideoFullActivity extends AdPlaceholderActivity {
}
