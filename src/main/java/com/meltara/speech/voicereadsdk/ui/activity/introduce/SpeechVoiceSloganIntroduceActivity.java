/*
 * Shows the ad name and a horizontal list of the ad's poster images, then passes the poster list,
 * countdown, skip and introduce views to a VoiceReadController. A PlaySequence from the base class
 * gets that controller and a PageRouter as its items and is started with next(). The lifecycle
 * then drives the sequence: onPause marks its shared state as paused and pauses it, onResume
 * resumes it only when that mark is set, and onDestroy cancels it.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.PosterAdapter;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.volume.VolumeController;

import java.util.Arrays;

import app.ad.flow.PlaySequence;
import app.voice.ui.PageRouter;
import app.voice.ui.VoiceReadController;

/**
 * The voice ad page that introduces the ad: its audio plays with a countdown, the texts of its
 * timeline and its posters, then the page router opens the landing page.
 */
public class SpeechVoiceSloganIntroduceActivity extends BaseAdActivity {

    /**
     * Holds the same PosterAdapter that the RecyclerView shows, so it works on the list that is on
     * screen.
     */
    public VoiceReadController readController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_slogan_introduce);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        RecyclerView posters = findViewById(R.id.xlx_voice_rv_poster);
        // Horizontal and not reversed, so the posters run left to right in list order.
        posters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        PosterAdapter posterAdapter = new PosterAdapter();
        posterAdapter.setData(adDetail.packetImgList);
        posters.setAdapter(posterAdapter);
        readController = new VoiceReadController(posters, findViewById(R.id.xlx_voice_tv_count_down),
                findViewById(R.id.xlx_voice_tv_skip), findViewById(R.id.xlx_voice_tv_introduce), adDetail,
                posterAdapter, new VolumeController(this));
        timer = new PlaySequence();
        // The page config goes into the sequence's shared state, where its items can read it.
        timer.state.config = pageConfig;
        // The order of the list is the order of the items: the read controller comes first and the
        // page router after it.
        timer.items = Arrays.asList(readController, new PageRouter(this, this, adDetail));
        timer.next();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before pause2, so a later onResume can tell that this page paused the
        // sequence.
        timer.state.paused = true;
        timer.pause2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a sequence that onPause paused gets resumed here, and the flag is cleared first so
        // a second onResume does not resume it again.
        if (timer.state.paused) {
            timer.state.paused = false;
            timer.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the sequence once the page is destroyed.
        timer.cancel();
    }
}
