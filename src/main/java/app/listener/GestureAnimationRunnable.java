/*
 * When run for the introduce web view screen, clears the activity's pending reference and shows
 * the gesture view. It then starts a gesture animation from that view toward the target view and
 * keeps the handle on the activity.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

public class GestureAnimationRunnable implements Runnable{
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public GestureAnimationRunnable(SpeechVoiceIntroduceWebViewActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // Clearing the reference marks this task as no longer pending on the activity.
        activity.pendingAnimation = null;
        activity.gestureView.setVisibility(View.VISIBLE);
        activity.gestureAnimation = AnimationCreator.createGestureAnimation(activity.gestureView, activity.targetView, 0); // 创建手势动画
    }
}
