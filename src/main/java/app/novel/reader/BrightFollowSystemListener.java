/*
 * Click handler that puts the brightness menu into follow-system mode and reports a "followsystem"
 * click under "reader_setting" with BrightMenuView's event id.
 */
package app.novel.reader;

import android.view.View;

import util.ReaderHelper;
import com.baidu.searchbox.reader.view.BrightMenuView;

public class BrightFollowSystemListener implements View.OnClickListener {
    public final BrightMenuView view;

    public BrightFollowSystemListener(BrightMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        BrightMenuView.setFollowSystem(view, true);
        ReaderHelper.reportNovelStat(BrightMenuView.statEventId, "click", "reader_setting", "followsystem", "");
    }
}
