/*
 * Click handler for a chapter cell's title text that toggles the chapter's checked state via
 * handleClick.
 */
package hl;

import android.view.View;

public class TitleClickListener implements View.OnClickListener {
    public final TitleCell holder;
    public TitleClickListener(TitleCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TitleCell.handleClick(holder);
    }
}
