package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.voice.ui.ReadingVoicePresenter;

/**
 * The voice ad page that is read aloud to open (slogan type 4), shown as a placeholder.
 */
public class SpeechVoiceOpenActivity extends AdPlaceholderActivity {
    /** Reads the ad aloud and checks the user's reading; null until the page has its voice views. */
    public ReadingVoicePresenter voicePresenter;
    /** Hears the taps on the page's microphone: a tap starts reading aloud to open. */
    public XlxVoiceCustomVoiceImage.OnRecordListener recordHelper;
}
