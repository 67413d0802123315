/*
 * Click listener that closes the pay-download activity by finishing it, whichever view was
 * clicked.
 */
package app.novel.catalog;

import android.view.View;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

public class PayDownloadCloseListener implements View.OnClickListener {
    public final PayDownloadCoreStoryActivity activity;

    public PayDownloadCloseListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
