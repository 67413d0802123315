package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import widget.ButtonProgressHelper;

/**
 * The advertised app's information page (developer, permissions, privacy) over the landing page.
 */
public class SpeechVoiceAppInfoActivity extends AdPlaceholderActivity {

    public SingleAdDetailResult detail;
    public View contentView;
    public AnimationCreator.AnimationDisposable animationDisposable;
    public boolean finishOnClose = true;
    public final ActionHelper actionHelper = new ActionHelper();

    /** Keeps the page's download button in step with the ad's state. */
    public class ActionHelper {
        public View actionView;

        public void updateState(SingleAdDetailResult detail, boolean downloading) {
            if (actionView != null && !downloading) {
                ButtonProgressHelper.reset(actionView);
            }
        }
    }
}
