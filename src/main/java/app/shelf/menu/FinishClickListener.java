/*
 * Finishes the held edit activity on any click of the view it is attached to, which closes that
 * screen.
 */
package app.shelf.menu;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;

public class FinishClickListener implements View.OnClickListener {
    public final FennoVexEditActivity activity;

    public FinishClickListener(FennoVexEditActivity fennoVexEditActivity) {
        this.activity = fennoVexEditActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
