/*
 * On click, opens the comment editor when NovelUtility gives a non-empty user name for the
 * activity, and the login flow otherwise. TextUtils.isEmpty treats a null name as empty, so null
 * also leads to login.
 */
package app.novel.ui2;

import android.text.TextUtils;
import android.view.View;

import app.novel.catalog.NovelUtility;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

public class CommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelCommentActivity activity;

    public CommentClickListener(DiscoveryNovelCommentActivity discoveryNovelCommentActivity) {
        this.activity = discoveryNovelCommentActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!TextUtils.isEmpty(NovelUtility.getUserName(this.activity))) {
            DiscoveryNovelCommentActivity.startComment(this.activity);
        } else {
            DiscoveryNovelCommentActivity.startLogin(this.activity);
        }
    }
}
