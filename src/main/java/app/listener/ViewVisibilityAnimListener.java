/*
 * When the animation ends, passes the view and the visible flag to the live video activity's
 * hideAfterDelay. The follow-up visibility handling therefore starts only after the animation has
 * finished, not during it.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.page.LiveVideoActivity;

/**
 * 视频页面 控件隐藏动画监听
 */
public class ViewVisibilityAnimListener extends AnimatorListenerAdapter {
    public final LiveVideoActivity owner;
    public final View view;
    public final boolean visible;

    public ViewVisibilityAnimListener(LiveVideoActivity owner, View view, boolean visible) {
        this.owner = owner;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.hideAfterDelay(view, visible);
    }
}
