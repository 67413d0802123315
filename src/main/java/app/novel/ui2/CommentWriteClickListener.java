package app.novel.ui2;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

/**
 * On click, opens the write-comment activity for the same book, expecting a result.
 */
public class CommentWriteClickListener implements View.OnClickListener {
    public final DiscoveryNovelCommentActivity activity;

    public CommentWriteClickListener(DiscoveryNovelCommentActivity discoveryNovelCommentActivity) {
        this.activity = discoveryNovelCommentActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, DiscoveryNovelWriteCommentActivity.class);
        // Forwards the gid extra from the comment page's own intent, or -1 when that intent
        // carries none.
        intent.putExtra("gid", this.activity.getIntent().getLongExtra("gid", -1L));
        // Request code 0 is what the activity's onActivityResult receives for this launch.
        this.activity.startActivityForResult(intent, 0);
    }
}
