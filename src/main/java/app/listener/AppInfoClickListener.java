/*
 * Handles a debounced click on the app info screen. It resets the action helper state for the
 * shown detail, hides the content, stops any running animation, and finishes the activity only
 * when its close flag is set.
 */
package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

public class AppInfoClickListener extends DebouncedClickListener{
    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoClickListener(SpeechVoiceAppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        activity.actionHelper.updateState(activity.detail, false);
        activity.contentView.setVisibility(View.INVISIBLE);
        AnimationCreator.AnimationDisposable animationDisposable = activity.animationDisposable;
        // The animation handle is null when no animation was started, so it is checked before it
        // is disposed.
        if (animationDisposable != null) {
            animationDisposable.dispose();
        }

        if (activity.finishOnClose) {
            activity.finish();
        }
    }



}
