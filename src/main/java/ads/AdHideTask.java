/*
 * Runnable for the UI thread that makes the reader's ad root invisible, and does nothing when the
 * reader has no ad root.
 */
package ads;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class AdHideTask implements Runnable {
    public final FBReader reader;

    public AdHideTask(InlineAd adPage, FBReader readerActivity) {
        reader = readerActivity;
    }

    @Override
    public void run() {
        View adRoot = reader.getAdRoot();
        if (adRoot == null)
            return;
        // INVISIBLE hides the ad but keeps its layout space.
        adRoot.setVisibility(View.INVISIBLE);
    }
}
