/*
 * Renders an interstitial ad inside a ShowImageDialog. createView builds the image and the close
 * button, then show opens the dialog on the given activity, reports EVENT_SHOW and calls onAdShow.
 * createView must run first, because show hands the built view to the dialog.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;
import com.torrino.sjmdsp.view.ShowImageDialog;

import brataza.DspReporter;

import java.lang.ref.WeakReference;

import api.InterstitialAdListener;

/**
 * 插屏广告渲染
 */
public class InterstitialAdRender extends BaseAdRender {
    public InterstitialAdListener listener;
    public ShowImageDialog dialog;

    // UI
    public NetImageView imageAd;
    public ImageButton closeButton;

    public InterstitialAdRender(SjmDspAdItemData adItemData, WeakReference activityRef, InterstitialAdListener listener) {
        super(adItemData, activityRef);
        this.listener = listener;
    }

    public void createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_interstitial_view, null);
        imageAd = (NetImageView) view.findViewById(R.id.sjm_image_ad);
        imageAd.setImageURL(adItemData.image);
        imageAd.setOnClickListener(this);
        closeButton = (ImageButton) view.findViewById(R.id.sjm_button_close);
        closeButton.setOnClickListener(this);
    }

    public void show(Activity activity) {
        dialog = new ShowImageDialog(activity, view);
        dialog.show();
        // Reported straight after the dialog opens, with no wait for layout.
        DspReporter.report(adItemData, "EVENT_SHOW");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Does nothing when show has not created a dialog.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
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
        } else if (id == R.id.sjm_button_close) {
            DspReporter.report(adItemData, "EVENT_CLOSE");
            if (listener != null) listener.onAdClose();
        }
        // Runs for both registered buttons, so an ad click and a close both end the dialog; the
        // close path also reports EVENT_CLOSE, while the click path reports only through
        // handleClick.
        dismissDialog();
    }
}
