/*
 * Send-button handler that hands the click straight to the write-comment activity's onSendClick,
 * which receives only the activity.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {

    public final DiscoveryNovelWriteCommentActivity activity;

    public WriteCommentClickListener(DiscoveryNovelWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DiscoveryNovelWriteCommentActivity.onSendClick(activity);
    }
}
