package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page that is read aloud to open (slogan type 4), shown as a placeholder.
 */
public class SpeechVoiceOpenActivity extends AdPlaceholderActivity {
}
