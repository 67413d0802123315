/*
 * Binds a TextView to an AdDownloadHelper's download events. A click opens the landing page
 * through LandingNavigator. Progress is shown as a percentage and stops any running animation,
 * while completion or install puts the idle text back.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.ad.action.LandingNavigator;

public class ProgressButtonListener implements AdDownloadHelper.AppDownloadListener {

    public final AdDownloadHelper host;
    public TextView textView;
    public String idleText;
    public AnimationCreator.AnimationDisposable animation;

    public ProgressButtonListener(
            Context context,
            TextView textView,
            AdDownloadHelper calleeListener,
            String idleText,
            OverPageResult overPageInfo,
            SingleAdDetailResult singleAdDetailResult,
            AnimationCreator.AnimationDisposable animation
    ) {
        this.textView = textView;
        this.host = calleeListener;
        this.idleText = idleText;
        this.animation = animation;
        // The click handler captures the constructor arguments, so later changes to textView or
        // idleText don't change what the click opens.
        textView.setOnClickListener(view -> LandingNavigator.openLanding(context, calleeListener, overPageInfo, singleAdDetailResult));
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Example: progress 42 shows "42%".
        textView.setText(progress + "%");
        if (this.animation != null) {
            // The animation is disposed on the first progress tick and then cleared, so later
            // ticks skip this step.
            this.animation.dispose();
            this.animation = null;
        }
    }

    @Override
    public void onDownloadComplete() {
        textView.setText(idleText);
    }

    /**
     * A pause leaves the last percentage on screen.
     */
    @Override
    public void onDownloadPaused() {

    }

    @Override
    public void onDownloadInstalled(String packageName) {
        textView.setText(idleText);
    }
}
