/*
 * Click handler that asks the FloatGuideManager singleton to send a follow broadcast for the book
 * with the flag set to true, passing the activity and fromShelf through unchanged.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.download.NovelBookInfo;

public class ShelfToggleListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo chapterInfo;
    public final boolean fromShelf;
    
    public ShelfToggleListener(NovelFloatGuideActivity activity, NovelBookInfo bookInfo, boolean fromShelf) {
        this.activity = activity;
        this.chapterInfo = bookInfo;
        this.fromShelf = fromShelf;
    }
    
    @Override
    public void onClick(View view) {
        FloatGuideManager.getInstance().sendFollowBroadcast(this.activity, true, this.chapterInfo, this.fromShelf);
    }
}
