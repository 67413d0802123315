// Stand-in for the Baidu ad SDK's native ad: placeholder texts, no pictures; the registered views
// report exposure when attached and click on tap.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    @Override
    public String getTitle() {
        // A fixed title and empty links here, where the SDK's response carries the loaded ad's
        // texts and image links.
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    /** No price is known: "". */
    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (container.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }

    @Override
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    @Override
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }
}
