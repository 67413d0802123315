// Stand-in for the sjm DSP SDK's reward video page: shows the current reward render's ad as a
// placeholder text; the video shows, plays to its end and earns the reward at once, a tap on it is
// the render's click and leaving the page its close.
package com.torrino.sjmdsp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.ad.view.RewardVideoAdRender;

public class SjmDspRewardVideoActivity extends Activity {
    private RewardVideoAdRender render;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        render = RewardVideoAdRender.getInstance();
        TextView view = new TextView(this);
        view.setText("Ad " + (render == null ? "" : render.adItemData.title));
        setContentView(view);
        if (render == null) {
            finish();
            return;
        }
        view.setOnClickListener(v -> render.onVideoClick());
        render.onShow();
        render.onVideoComplete();
        render.onReward();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (render != null) {
            render.onClose();
        }
    }
}
