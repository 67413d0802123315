package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page whose slogan the user reads aloud, shown as a placeholder.
 */
public class SpeechVoiceSloganReadActivity extends AdPlaceholderActivity {
}
