/*
 * Handles the reply to a weekly read-status request for ReadFlowManager. A null reply, a status
 * other than "1", or an error only clears the static requesting flag. Success stores the status
 * and update time, resets flow time, moves pending durations to history, posts the read-flow event
 * and clears requesting.
 */
package app.readflow;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import novel.util2.ApiCallback;

public class ReadFlowGuideListener implements ApiCallback {

    public final ReadFlowManager manager;

    public ReadFlowGuideListener(ReadFlowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object value) {
        if (value == null) {
            ReadFlowManager.requesting = false;
            return;
        }

        WeekReadStatus data = (WeekReadStatus) value;
        if (!TextUtils.equals(data.status, "1")) {
            ReadFlowManager.requesting = false;
            return;
        }

        manager.weekStatus = data;

        manager.lastUpdateTime = data.lastUpdateTime;

        // Local durations move to history only after a confirmed status, so a failed request
        // leaves them pending for the next upload.
        manager.resetFlowTime();

        ReadFlowDbHelper.getInstance().updateDurationAfterUpload();

        ReadFlowManager.postReadFlowEvent();

        manager.clearRequesting();

        if (ReadFlowManager.debugEnabled) {
            // The flag is cleared first so the coupon reminder guide opens at most once per
            // enabling; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
            ReadFlowManager.debugEnabled = false;
            Intent intent = new Intent(manager.context, NovelFloatGuideActivity.class);
            intent.putExtra("guide_type",
                    "coupon_reminder");
            manager.checkCouponReminder();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(intent);
        }
    }

    @Override
    public void onError() {
        ReadFlowManager.requesting = false;
    }
}
