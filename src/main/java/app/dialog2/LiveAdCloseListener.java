/*
 * A debounced click handler for a live-ad success dialog. A click closes every ad page registered
 * with AdPageManager, not only the one on top.
 */
package app.dialog2;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;

public class LiveAdCloseListener extends DebouncedClickListener{

    public final LiveAdSuccessDialog dialog;

    public LiveAdCloseListener(LiveAdSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        //关闭当前广告页，同时关闭下层广告页
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }
}
