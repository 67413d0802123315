/*
 * Click handler for a chapter cell's left icon that toggles the chapter through
 * TitleCell.handleClick.
 */
package hl;

import android.view.View;

public class IconClickListener implements View.OnClickListener {
    public final TitleCell holder;
    public IconClickListener(TitleCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TitleCell.handleClick(holder);
    }
}
