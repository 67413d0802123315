package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The voice ad page for the question asked before a download ad, shown as a placeholder.
 */
public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends AdPlaceholderActivity {
}
