package app.novel.ui2;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import java.util.Collections;
import java.util.List;

import ad.model.ChapterPage;
import app.reader.download.buy.CommentItem;
import novel.util2.ApiCallback;

public class CommentDataCallback implements ApiCallback {
    public final DiscoveryNovelCommentActivity activity;

    public CommentDataCallback(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    @Override // novel.util2.ApiCallback
    public void refreshComments() {
        DiscoveryNovelCommentActivity.Z0(this.activity, DiscoveryNovelCommentActivity.A1(this.activity), true);
        DiscoveryNovelCommentActivity.Y0(this.activity, DiscoveryNovelCommentActivity.A1(this.activity));
        if (DiscoveryNovelCommentActivity.t1(this.activity).size() > 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 2;
        DiscoveryNovelCommentActivity.k1(this.activity).sendMessage(msg);
    }

    @Override // novel.util2.ApiCallback
    public void onCommentsLoaded(Object obj) {
        ChapterPage commentPage = (ChapterPage) obj;
        if (commentPage != null && commentPage.chapters != null) {
            int size = commentPage.chapters.size();
            for (int i = 0; i < commentPage.chapters.size(); i++) {
                String commentId = ((CommentItem) commentPage.chapters.get(i)).commentId;
                if (DiscoveryNovelCommentActivity.m1(this.activity).contains(commentId)) {
                    commentPage.chapters.remove(i);
                    // the next item has moved into this index
                    i--;
                } else {
                    try {
                        int i2 = Integer.parseInt(commentId);
                        if (i2 > DiscoveryNovelCommentActivity.o1(this.activity)) {
                            DiscoveryNovelCommentActivity.W0(this.activity, i2);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    DiscoveryNovelCommentActivity.m1(this.activity).add(commentId);
                }
            }
            DiscoveryNovelCommentActivity.t1(this.activity).addAll(commentPage.chapters);
            DiscoveryNovelCommentActivity.d1(this.activity, commentPage.count);
            DiscoveryNovelCommentActivity.q1(this.activity);
            if (size > 0) {
                DiscoveryNovelCommentActivity.s1(this.activity);
            }
            if (size < 20) {
                DiscoveryNovelCommentActivity.Z0(this.activity, DiscoveryNovelCommentActivity.A1(this.activity), false);
                DiscoveryNovelCommentActivity.g1(this.activity, DiscoveryNovelCommentActivity.A1(this.activity), false);
            } else {
                DiscoveryNovelCommentActivity.Z0(this.activity, DiscoveryNovelCommentActivity.A1(this.activity), true);
            }
            DiscoveryNovelCommentActivity.Y0(this.activity, DiscoveryNovelCommentActivity.A1(this.activity));
            if (DiscoveryNovelCommentActivity.t1(this.activity).size() <= 0 || commentPage.chapters.size() != 0) {
                Collections.sort(DiscoveryNovelCommentActivity.t1(this.activity), DiscoveryNovelCommentActivity.u1(this.activity));
                Message msg = Message.obtain();
                msg.what = 0;
                DiscoveryNovelCommentActivity.k1(this.activity).sendMessage(msg);
            }
        }
    }
}
