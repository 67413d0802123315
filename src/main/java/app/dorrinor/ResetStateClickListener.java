/*
 * Click handler that, when the book was not added to the shelf, sets the reader's idle state to
 * false and then closes the float guide.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reading.progress.ReaderManager;

public class ResetStateClickListener
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;

    public ResetStateClickListener(NovelFloatGuideActivity activity, boolean addedToShelf) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
    }

    @Override
    public void onClick(View v) {
        // The idle state is changed only when the book was not added; the activity finishes in
        // both cases.
        if (!addedToShelf) {
            ReaderManager.getInstance(activity).setIdleState(false);
        }
        activity.finish();
    }
}
