/*
 * Runnable posted by AdStatusCallback on release. It starts the child animation of
 * ad_view_container when the host has a root view, and in every case resets TailAdRenderer with
 * true.
 */
package bravelia;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.config4.ClickThrottle;
import render.TailAdRenderer;

public class RemoveAdViewTask  implements Runnable{
    public final AdStatusCallback callback;

    public RemoveAdViewTask(AdStatusCallback adStatusCallback) {
        this.callback = adStatusCallback;
    }

    @Override
    public void run() {
        if (this.callback.host.rootView != null) {
            ClickThrottle.startChildAnimation((ViewGroup) this.callback.host.rootView.findViewById(R.id.ad_view_container));
        }
        TailAdRenderer.reset(true);
    }
}
