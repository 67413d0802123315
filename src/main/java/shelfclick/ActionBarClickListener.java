package shelfclick;

import android.view.View;

import app.rewardvideo.ShelfToastHelper;

/**
 * A tap on the reader action bar's add-to-shelf button tells the user the book was added.
 */
public class ActionBarClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ShelfToastHelper.show(true, view.getContext(), "reader", null, null, null);
    }
}
