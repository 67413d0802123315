package shelfclick;

import android.view.View;

import app.rewardvideo.ShelfToastHelper;

/**
 * A tap on the reader menu's add-to-shelf view tells the user the book was added.
 */
public class ShelfViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ShelfToastHelper.show(true, view.getContext(), "reader", null, null, null);
    }
}
