/*
 * Long-click listener for the detail activity that only returns true, which under Android's
 * OnLongClickListener contract marks the long click as consumed.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailNoopLongClickListener implements View.OnLongClickListener {

    public DetailNoopLongClickListener(DiscoveryNovelDetailActivity activity) {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        return true;
    }
}
