// Stand-in for the Baidu novel content page: a placeholder view (impression when attached, click
// on tap, reading time when detached).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

public class CPUNovelAd {
    private final TextView view;

    public interface CpuNovelListener {
        void onAdClick();

        void onAdImpression();

        void onReadTime(long time);
    }

    public CPUNovelAd(Context context, String appsid, CPUWebAdRequestParam param, CpuNovelListener listener) {
        // The appsid and param go unused and the view is a text placeholder, while the SDK's view
        // shows the novel pages.
        view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> listener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private long shownAt;

            @Override
            public void onViewAttachedToWindow(View v) {
                shownAt = SystemClock.elapsedRealtime();
                listener.onAdImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onReadTime(SystemClock.elapsedRealtime() - shownAt);
            }
        });
    }

    public View getNovelView() {
        return view;
    }
}
