/*
 * Shows the advertised app's permission page, titled with the ad's name, and hands the back and
 * download taps to their click listeners.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;

import app.listener.AppPermissionClickListener;
import app.listener.PermissionBackClickListener;

/**
 * The advertised app's permission list, with a button that starts the download.
 */
public class SpeechVoiceAppPermissionActivity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title reads adDetail.adName with no null check, so the page needs an ad.
        setContentView(R.layout.xlx_voice_activity_app_permission);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(getString(R.string.xlx_voice_app_permissions, adDetail.adName));
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new PermissionBackClickListener(this));
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(new AppPermissionClickListener(this));
    }
}
