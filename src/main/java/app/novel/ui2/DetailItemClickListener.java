/*
 * Handles a tap on a bookmark row of the detail page. It maps the row to the matching adapter
 * item, stores that bookmark's position and key in the shared book info, and asks
 * BookDownloadManager to reload the book from that point. If a close view exists, it then starts
 * the close animation.
 */
package app.novel.ui2;

import android.view.View;
import android.widget.AdapterView;

import app.novel.catalog.BookDownloadManager;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import model.data.reader.bookmark.Bookmark;

public class DetailItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailItemClickListener(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // items are listed in reverse order of the adapter
        int size = (DiscoveryNovelDetailActivity.getBookmarkAdapter(this.activity).size() - position) - 1;
        Bookmark bookmark = DiscoveryNovelDetailActivity.getBookmarkAdapter(this.activity).getItem(size).bookmark;
        int chapterIndex = bookmark.position;
        String uri = bookmark.getKey();
        // The book's JSON is refreshed from its current fields before the chapter index and offset
        // are overwritten.
        DiscoveryNovelDetailActivity.getBookInfo(this.activity).json = DiscoveryNovelDetailActivity.getBookInfo(this.activity).toJson().toString();
        DiscoveryNovelDetailActivity.getBookInfo(this.activity).chapterIndex = chapterIndex;
        DiscoveryNovelDetailActivity.getBookInfo(this.activity).chapterOffset = uri;
        BookDownloadManager.getInstance().reloadDownload(DiscoveryNovelDetailActivity.getContext(this.activity), DiscoveryNovelDetailActivity.getBookInfo(this.activity), false);
        // A null close view only skips the animation; the reload has already been requested by
        // this point.
        if (DiscoveryNovelDetailActivity.getCloseView(this.activity) != null) {
            DiscoveryNovelDetailActivity.getCloseView(this.activity).startAnimation(DiscoveryNovelDetailActivity.getCloseAnimation(this.activity));
        }
    }
}
