package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.meltara.speech.ui.BaseActivity;
import com.meltara.speech.voicereadsdk.R;

import app.listener.InteractiveVideoStartListener;

/**
 * Plays the strategy video of an interactive ad (VIDEO_URL), with a tip on how many draws are
 * needed (EXTRA_NEED_TIMES), which fades in a moment after the video starts.
 */
public class InteractiveStrategyVideoActivity extends BaseActivity {

    public View tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_interactive_strategy_video);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        ((TextView) tipView).setText(getString(R.string.xlx_voice_draw_times, getIntent().getIntExtra("EXTRA_NEED_TIMES", 0)));
        VideoView video = findViewById(R.id.xlx_voice_player_view);
        // VIDEO_URL must be present, because Uri.parse throws on null.
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
        video.start();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tipView, View.ALPHA, 0f, 1f);
        // The tip fades in over the animator's default duration, starting one second after the
        // video starts.
        fadeIn.setStartDelay(1000);
        fadeIn.addListener(new InteractiveVideoStartListener(this));
        fadeIn.start();
    }
}
