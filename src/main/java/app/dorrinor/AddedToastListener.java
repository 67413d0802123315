/*
 * Click handler that finishes the guide activity. When the added flag is set, it first sends a
 * click statistic tagged with the book ID.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.rewardvideo.NovelStatUtils;

public class AddedToastListener implements View.OnClickListener {
    public final String bookId;
    /**
     * 页面
     */
    public final NovelFloatGuideActivity activity;
    /**
     * 是否上报统计
     */
    public final boolean added;

    /**
     * 点击监听器
     * 
     * @param activity 页面
     * @param added 是否上报统计
     * @param bookId 书籍ID
     */
    public AddedToastListener( NovelFloatGuideActivity activity,
            boolean added, String bookId) {
        this.activity = activity;
        this.added = added;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View view) {
        // The statistic is sent only when added is true, and the book ID goes out as the gid
        // argument; finish() runs either way.
        if (this.added) {
            NovelStatUtils.sendGidCidStat753Raw("novel", "click", "detail", "addedtoshelf_no", null, bookId, null);
        }
        this.activity.finish();
    }
}
