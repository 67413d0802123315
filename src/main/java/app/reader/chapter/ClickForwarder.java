/*
 * Passes a click on to the fragment's reload listener as read at click time; if none is set, the
 * click is dropped.
 */
package app.reader.chapter;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final ChapterMenuFragment target;

    public ClickForwarder(ChapterMenuFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (ChapterMenuFragment.getReloadListener(this.target) != null) {
            ChapterMenuFragment.getReloadListener(this.target).onClick(v);
        }
    }
}
