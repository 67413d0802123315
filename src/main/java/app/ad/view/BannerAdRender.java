/*
 * Renders a banner ad. createView inflates the layout, loads adItemData.image and routes clicks
 * and touches on the image to this render, and show then places the view in a host container.
 * Touch positions, and one second after showing the measured view size, are written into
 * adItemData so that the click and show reports sent through DspReporter carry them. createView
 * must run before show, which returns early when no view exists.
 */
package app.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;

import app.util.DisplayUtil;
import brataza.DspReporter;

import java.lang.ref.WeakReference;

import api.BannerAdListener;

/**
 * 横幅广告渲染
 */
public class BannerAdRender extends BaseAdRender {
    /**
     * Optional; every call to it is guarded by a null check.
     */
    public BannerAdListener listener;
    /**
     * Set by show and used by the close button to empty the host.
     */
    public ViewGroup container;
    /**
     * Filled in by the delayed task in show and stay 0 until it runs.
     */
    public int viewWidth = 0, viewHeight = 0;

    // UI
    public NetImageView imageAd;
    public ImageView closeButton;

    public BannerAdRender(SjmDspAdItemData adItemData, WeakReference activityRef, BannerAdListener listener) {
        super(adItemData, activityRef);
        this.listener = listener;
    }

    public void createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_banner_view, null);
        imageAd = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        imageAd.setImageURL(adItemData.image);
        imageAd.setOnClickListener(this);
        closeButton = (ImageView) view.findViewById(R.id.sjm_close);
        closeButton.setOnClickListener(this);

        // 记录按下与抬起时的坐标
        imageAd.setOnTouchListener(new View.OnTouchListener() {
            // ACTION_DOWN and ACTION_UP reach this listener before the click fires, so handleClick
            // reports a click whose coordinates are already stored. Raw values are screen
            // positions and the plain ones are relative to the image view.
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
                // Returning false leaves the event unconsumed, so the image view still performs
                // its click and calls onClick.
                return false;
            }
        });
    }

    public void show(ViewGroup container) {
        if (view == null) return;
        this.container = container;
        // The host is cleared first, so afterwards it holds only this banner.
        container.removeAllViews();
        container.addView(view);
        if (listener != null) {
            listener.onAdShow();
        }
        // Waiting 1000 ms gives layout a chance to run first, because getWidth and getHeight
        // return 0 before layout; EVENT_SHOW is therefore reported about a second after onAdShow.
        imageAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
                adItemData.setBc_height("" + viewHeight);
                adItemData.setBc_width("" + viewWidth);
                adItemData.setBc_dp_witdh("" + DisplayUtil.dpToPx(getActivity(), viewWidth));
                adItemData.setBc_dp_height("" + DisplayUtil.dpToPx(getActivity(), viewHeight));
                DspReporter.report(adItemData, "EVENT_SHOW");
            }
        }, 1000);
    }

    @Override
    public void onStateChange(String newState) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sjm_image_ad) {
            handleClick();
            if (listener != null) listener.onAdClick();
        } else if (id == R.id.sjm_close) {
            // Close sends no DspReporter event here, only the listener callback, and then empties
            // the host.
            if (listener != null) listener.onAdClose();
            if (container != null) container.removeAllViews();
        }
    }
}
