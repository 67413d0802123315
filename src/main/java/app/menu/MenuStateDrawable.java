/*
 * State-list drawable that is transparent in every state. Each state change dims targetView
 * through styler while pressed or disabled, and restores its alpha otherwise.
 */
package app.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

public class MenuStateDrawable extends StateListDrawable {

    {
        addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));
        addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
    }

    public View targetView = null;
    public MenuItemStyler styler;

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Until the owner sets both targetView and styler, a state change only updates the
        // drawable itself.
        if (targetView == null || styler == null) {
        } else if (StateSet.stateSetMatches(new int[]{android.R.attr.state_pressed}, stateSet)
                || StateSet.stateSetMatches(new int[]{-android.R.attr.state_enabled}, stateSet)) {
            styler.dimAlpha(targetView);
        } else {
            styler.restoreAlpha(targetView);
        }
        // The base call still selects the matching state drawable and reports whether anything
        // changed.
        return super.onStateChange(stateSet);
    }
}
