/*
 * Click handler for the user-education view. It hides the view and tells the playback controller
 * that the guide was closed. The reader argument is not kept.
 */
package app.reader.action;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.UserEduView;

import io.PlaybackController;

public class UserEduDismissListener implements View.OnClickListener {
    public final UserEduView view;

    public UserEduDismissListener(FBReader reader, UserEduView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // GONE, so the guide no longer takes layout space.
        view.setVisibility(View.GONE);
        // Called after hiding, so the view is already GONE when onUserEduClosed runs.
        PlaybackController.getInstance().onUserEduClosed();
    }
}
