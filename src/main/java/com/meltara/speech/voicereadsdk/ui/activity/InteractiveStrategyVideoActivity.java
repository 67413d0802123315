package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;

/**
 * Plays the strategy video of an interactive ad (VIDEO_URL), with a tip on how many draws are
 * needed (EXTRA_NEED_TIMES).
 */
public class InteractiveStrategyVideoActivity extends AdPlaceholderActivity {

    public View tipView;
}
