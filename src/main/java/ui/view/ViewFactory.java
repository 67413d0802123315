package ui.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import telrevo.TelreVoHelper;

/**
 * Builds the plain views that the view states hold.
 */
public class ViewFactory {

    public static ViewGroup createContainer() {
        // Built on the app context, so it carries no activity theme.
        return new FrameLayout(TelreVoHelper.getAppContext());
    }
}
