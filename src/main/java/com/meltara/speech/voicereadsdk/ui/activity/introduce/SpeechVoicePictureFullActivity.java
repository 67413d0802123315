package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page for the full-screen picture introduction, shown as a placeholder.
 */
public class SpeechVoicePictureFullActivity extends AdPlaceholderActivity {
}
