package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

/**
 * Listener for the close button in the ChapterDetailHeaderView.
 * This listener forwards the close action to the registered close listener.
 */
public class ChapterDetailHeaderCloseListener implements View.OnClickListener {

    /**
     * Reference to the ChapterDetailHeaderView that has its close button clicked.
     */
    public final ChapterDetailHeaderView headerView;

    /**
     * Constructor for ChapterDetailHeaderCloseListener.
     * @param headerView The ChapterDetailHeaderView whose close button will be clicked.
     */
    public ChapterDetailHeaderCloseListener(ChapterDetailHeaderView headerView) {
        // The close listener is looked up from the header at click time, so a listener set after
        // construction still gets the close.
        this.headerView = headerView;
    }

    /**
     * Called when the close button is clicked.
     * Forwards the close action to the registered close listener.
     * @param view The view that was clicked (the close button).
     */
    @Override
    public void onClick(View view) {
        // With no close listener registered, the click is ignored.
        if (ChapterDetailHeaderView.getCloseListener(headerView) != null) {
            ChapterDetailHeaderView.getCloseListener(headerView).onClose();
        }
    }
}
