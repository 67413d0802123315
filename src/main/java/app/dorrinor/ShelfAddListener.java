/*
 * Click handler that asks the FloatGuideManager singleton to send a follow broadcast for the book
 * with the flag set to false. ShelfToggleListener is the same except that it passes true.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.download.NovelBookInfo;

public class ShelfAddListener implements View.OnClickListener {
    /**
     * 书籍信息
     */
    public final NovelBookInfo chapterInfo;
    
    /**
     * Passed to sendFollowBroadcast unchanged.
     */
    public final boolean fromShelf;
    public final NovelFloatGuideActivity activity;
    
    public ShelfAddListener(NovelFloatGuideActivity activity, NovelBookInfo bookInfo, boolean fromShelf) {
        this.activity = activity;
        this.chapterInfo = bookInfo;
        this.fromShelf = fromShelf;
    }
    
    @Override
    public void onClick(View view) {
        // The singleton is fetched on every click rather than stored.
        FloatGuideManager.getInstance().sendFollowBroadcast(this.activity, false, this.chapterInfo, this.fromShelf);
    }
}
