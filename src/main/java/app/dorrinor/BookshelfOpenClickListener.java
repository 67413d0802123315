/*
 * Click handler on the float guide that opens the bookshelf tab of the novel home screen, reports
 * the click when the book was added to the shelf, and closes the guide.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;

public class BookshelfOpenClickListener
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final String extraValue;

    public BookshelfOpenClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String extraValue) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.extraValue = extraValue;
    }

    @Override
    public void onClick(View v) {
        // The home screen launches through the app context about 100 ms later, so finishing this
        // activity below does not stop it.
        NovelStatUtils.postDelayedOrNow(new Runnable() {
            @Override
            public void run() {
                NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);

        // The statistic is sent only when the book was added; extraValue goes into its sixth
        // argument.
        if (addedToShelf) {
            NovelStatUtils.sendGidCidStat753Raw("novel", "click", "detail", "addedtoshelf_yes", null, extraValue, null);
        }
        activity.finish();
    }
}
