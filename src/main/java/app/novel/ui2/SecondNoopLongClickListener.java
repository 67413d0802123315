/*
 * Long-click listener for the second activity that only returns true, which under Android's
 * OnLongClickListener contract marks the long click as consumed.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class SecondNoopLongClickListener implements View.OnLongClickListener {

    public SecondNoopLongClickListener(DiscoveryNovelSecondActivity activity) {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        return true;
    }
}
