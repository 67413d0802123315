/*
 * Closes the voice player activity when an animation either ends or is cancelled. The start
 * callback only defers to the adapter.
 */
package app.novel.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class CloseOnAnimationListener extends AnimatorListenerAdapter {

    public final NovelVoicePlayerActivity activity;

    public CloseOnAnimationListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // A cancelled Android animator also calls onAnimationEnd, so close can run twice for one
        // animation.
        activity.close();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.close();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
