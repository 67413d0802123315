// Stands in for the Lottie animation view that the novel UI bundles: the animation's progress,
// repeats, speed and listeners run on a ValueAnimator; the frames themselves are not drawn.
package com.baidu.searchbox.novel.common.ui.bdview.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    /**
     * Every animation lasts one second here; Lottie takes the length from the file.
     */
    private static final long DURATION_MS = 1000L;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String imageAssetsFolder;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
    }

    /** Sets the animation file from assets; throws when the asset is missing. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            // The file is there; its frames are not drawn.
        } catch (IOException e) {
            throw new IllegalStateException("Unable to load animation " + assetName, e);
        }
        animator.setCurrentFraction(0f);
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setSpeed(float speed) {
        // Negative speed plays forward here; Lottie plays it backward.
        animator.setDuration((long) (DURATION_MS / Math.abs(speed)));
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(progress);
    }

    public float getProgress() {
        return (Float) animator.getAnimatedValue();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }

    public void playAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public boolean isAnimating() {
        return animator.isRunning() && !animator.isPaused();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
