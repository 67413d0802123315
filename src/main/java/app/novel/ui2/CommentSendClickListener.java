/*
 * Send-button handler that schedules a delayed task, using the activity's hide delay, and
 * dismisses the soft keyboard for the clicked view's window.
 */
package app.novel.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

public class CommentSendClickListener implements View.OnClickListener {

    public final DiscoveryNovelWebCommentActivity activity;

    public CommentSendClickListener(DiscoveryNovelWebCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.postDelayed(new BookUtils(this), DiscoveryNovelWebCommentActivity.getHideDelay(activity));
        // "input_method" is the input method service name. The lookup can yield null, and hiding
        // is skipped then.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
