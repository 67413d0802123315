/*
 * Click handler for declining the add-to-shelf offer: it sends one of two click statistics,
 * depending on whether the book is already on the shelf, then closes the float guide.
 */
package app.dorrinor;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.config4.ClickThrottle;
import app.rewardvideo.NovelStatUtils;

public class ShelfNoClickListener
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final String bookId;
    public final String fromPage;
    /**
     * extraA, extraB and extraC carry the constructor's value, cId and gId, passed on in that
     * order to the 1053 statistic.
     */
    public final String extraA;
    public final String extraB;
    public final String extraC;

    public ShelfNoClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String bookId, String fromPage, String value, String cId, String gId) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.bookId = bookId;
        this.fromPage = fromPage;
        extraA = value;
        extraB = cId;
        extraC = gId;
    }

    @Override
    public void onClick(View v) {
        // An added book reports the fixed 753 addedtoshelf/no event with no book id.
        if (addedToShelf) {
            NovelStatUtils.sendGidCidStat753("novel", "click", "addedtoshelf", "no", null);
        } else {
            // An empty or null bookId is replaced by getEncodeMode, called here with false since
            // this branch runs only when addedToShelf is false.
            String id = (!TextUtils.isEmpty(bookId)) ? bookId : ClickThrottle.getEncodeMode(addedToShelf);
            NovelStatUtils.sendGidCidStat1053(id, "click", fromPage, "addedtoshelf_no", extraA, extraB, extraC);
        }
        activity.finish();
    }
}
