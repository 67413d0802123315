/*
 * Sends the VIP discount popup's show event, with the fixed values "show" and "page", whenever
 * show is called.
 */
package reader.popup;

import android.app.Activity;

import novel.pay.NovelEventReporter;

import java.lang.ref.WeakReference;

import novelsdk.core.biz.feature.pay.popup.data.DiscountPopupData;

public class PopupShowStat {
    public PopupShowStat(Activity activity, DiscountPopupData paymentCoinData) {
        new WeakReference(activity);
    }

    public void show() {
        NovelEventReporter.reportVipDiscount("show", "page");
    }
}
