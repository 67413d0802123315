/*
 * Renders a splash ad with an image, a skip button and a dismiss button, and runs a five-second
 * countdown once shown. show attaches the view, records the container size and reports EVENT_SHOW;
 * when the countdown ends it calls onAdTickOver and reports EVENT_FINISH without removing the
 * view. Each handled click stops the timer and removes the view through dismissDelayed, which then
 * calls onAdDismissed. createView must run before show, and show before any click, because onClick
 * uses countDownTimer.
 */
package app.ad.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;

import app.util.DisplayUtil;
import brataza.DspReporter;

import java.lang.ref.WeakReference;

import dsp.SplashAdListener;

/**
 * 开屏广告渲染
 */
public class SplashAdRender extends BaseAdRender {
    public SplashAdListener listener;
    /**
     * Created by startCountdown; clicks cancel it so that no tick-over callback follows a click or
     * skip.
     */
    public CountDownTimer countDownTimer;

    // UI
    public NetImageView imageAd;
    public TextView skipButton;
    public TextView dismissButton;

    public SplashAdRender(SjmDspAdItemData adItemData, WeakReference activityRef, SplashAdListener listener) {
        super(adItemData, activityRef);
        this.listener = listener;
    }

    public void createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_splash_view, null);
        imageAd = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        Log.d("test", "adItemData.image=" + adItemData.image);
        imageAd.setImageURL(adItemData.image);
        imageAd.setOnClickListener(this);
        skipButton = (TextView) view.findViewById(R.id.sjm_button_skip);
        skipButton.setOnClickListener(this);
        dismissButton = (TextView) view.findViewById(R.id.sjm_button_dismiss);
        dismissButton.setOnClickListener(this);

        // 记录按下与抬起时的坐标
        imageAd.setOnTouchListener(new View.OnTouchListener() {
            // Stores screen and view-relative coordinates at ACTION_DOWN and ACTION_UP; these
            // arrive before the click, and returning false lets the click still run.
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    adItemData.setDown_x("" + motionEvent.getRawX());
                    adItemData.setDown_y("" + motionEvent.getRawY());
                    adItemData.setAd_down_x("" + motionEvent.getX());
                    adItemData.setAd_donw_y("" + motionEvent.getY());
                    adItemData.setDp_down_x("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawX()));
                    adItemData.setDp_down_y("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawY()));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    adItemData.setUp_x("" + motionEvent.getRawX());
                    adItemData.setUp_y("" + motionEvent.getRawY());
                    adItemData.setAd_up_x("" + motionEvent.getX());
                    adItemData.setAd_up_y("" + motionEvent.getY());
                    adItemData.setDp_up_x("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawX()));
                    adItemData.setDp_up_y("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawY()));
                }
                return false;
            }
        });

        // The dismiss button also counts as an ad click, so its touches are recorded the same way.
        dismissButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    adItemData.setDown_x("" + motionEvent.getRawX());
                    adItemData.setDown_y("" + motionEvent.getRawY());
                    adItemData.setAd_down_x("" + motionEvent.getX());
                    adItemData.setAd_donw_y("" + motionEvent.getY());
                    adItemData.setDp_down_x("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawX()));
                    adItemData.setDp_down_y("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawY()));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    adItemData.setUp_x("" + motionEvent.getRawX());
                    adItemData.setUp_y("" + motionEvent.getRawY());
                    adItemData.setAd_up_x("" + motionEvent.getX());
                    adItemData.setAd_up_y("" + motionEvent.getY());
                    adItemData.setDp_up_x("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawX()));
                    adItemData.setDp_up_y("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawY()));
                }
                return false;
            }
        });
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(getView());
        if (listener != null) listener.onAdShow();
        startCountdown();

        try {
            // These are read right after addView, so they are the container's current size, which
            // is 0 if it has not been laid out yet.
            int width = container.getWidth();
            int height = container.getHeight();
            adItemData.setBc_height("" + height);
            adItemData.setBc_width("" + width);
            adItemData.setBc_dp_witdh("" + DisplayUtil.dpToPx(getActivity(), width));
            adItemData.setBc_dp_height("" + DisplayUtil.dpToPx(getActivity(), height));
        } catch (java.lang.Throwable e) {
        }

        DspReporter.report(adItemData, "EVENT_SHOW");
    }

    public void startCountdown() {
        // Each call creates a new timer and stores it, so onClick cancels the one from the latest
        // show.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left by integer division: with 3400 ms left, 3400 / 1000 =
                // 3, shown as "跳过 3s".
                skipButton.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                skipButton.setText("跳过");
                // Reaching the end only reports; the ad view stays until a click or the host
                // removes it.
                finishCountdown(SplashAdRender.this);
            }
        }.start();
    }

    /**
     * Static helper that the timer's onFinish uses to run reportFinish on the given render.
     */
    public static void finishCountdown(SplashAdRender splashAdRender) {
        splashAdRender.reportFinish();
    }

    /**
     * Calls the listener first and then sends the report; this is the only path to onAdTickOver.
     */
    public final void reportFinish() {
        if (listener != null) listener.onAdTickOver();
        DspReporter.reportWithSource(adItemData, "EVENT_FINISH", "TickOver");
    }

    /**
     * The delay is 200 ms after an ad click and 0 after a skip. The view is detached from whatever
     * parent it has, and onAdDismissed fires even if removal threw.
     */
    public final void dismissDelayed(final boolean postDelay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                    }
                } catch (Exception e) {
                }
                if (listener != null) listener.onAdDismissed();
            }
        }, postDelay ? 200 : 0);
    }

    @Override
    public void onStateChange(String newState) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sjm_image_ad) {
            // When areaEnable is true, a tap on the image does nothing here; when it is false, the
            // image acts like the dismiss button.
            if (!adItemData.areaEnable) {
                countDownTimer.cancel();
                handleClick();
                if (listener != null) listener.onAdClick();
                dismissDelayed(true);
            }
        } else if (id == R.id.sjm_button_dismiss) {
            countDownTimer.cancel();
            handleClick();
            if (listener != null) listener.onAdClick();
            dismissDelayed(true);
        } else if (id == R.id.sjm_button_skip) {
            // Skip reports EVENT_CLOSE with source Skip instead of a click, and dismisses without
            // the delay.
            countDownTimer.cancel();
            DspReporter.reportWithSource(adItemData, "EVENT_CLOSE", "Skip");
            if (listener != null) listener.onAdSkip();
            dismissDelayed(false);
        }
    }
}
