/*
 * Sends one fixed show statistic when the shelf's economy popup appears, and keeps the popup's
 * data for callers to read.
 */
package economicaction;

import android.app.Activity;

import app.rewardvideo.NovelStatUtils;
import novel.core.reader.data.model.bean.config.BookShelfEconomicData;
import reader.popup.PopupShowStat;

/**
 * Reports that the shelf's economy tips dialog was shown.
 */
public class EconomicDialogListener extends PopupShowStat {
    public final BookShelfEconomicData data;

    public EconomicDialogListener(Activity activity, BookShelfEconomicData data) {
        super(activity, null);
        this.data = data;
    }

    @Override
    public void show() {
        // Every show sends the same fields with no extra value, so repeated shows are counted
        // separately.
        NovelStatUtils.sendGidCidStat753("novel", "show", "shelf", "economic_popup", null);
    }
}
