package com.meltara.speech.voicereadsdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.dialog2.LiveAdCloseListener;

/**
 * Page shown once the live-room task is done: the ad's name, and a tap that closes every ad
 * page. The ad detail comes in the "data" extra.
 */
public class LiveAdSuccessDialog extends Activity {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be missing. adDetail is then null and the text stays empty.
        adDetail = getIntent().getParcelableExtra("data");
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(adDetail != null ? adDetail.adName : null);
        // A tap closes every ad page, not just this one.
        view.setOnClickListener(new LiveAdCloseListener(this));
        setContentView(view);
    }
}
