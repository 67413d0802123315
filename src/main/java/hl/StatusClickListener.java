/*
 * Click handler for a chapter cell's status text, doing the same toggle as the title and the icon.
 */
package hl;

import android.view.View;

public class StatusClickListener implements View.OnClickListener {
    public final TitleCell holder;
    public StatusClickListener(TitleCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TitleCell.handleClick(holder);
    }
}
