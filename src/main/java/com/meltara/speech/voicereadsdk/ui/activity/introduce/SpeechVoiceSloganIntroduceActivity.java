package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page for the slogan introduction, shown as a placeholder.
 */
public class SpeechVoiceSloganIntroduceActivity extends AdPlaceholderActivity {
}
