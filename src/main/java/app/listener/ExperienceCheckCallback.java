/*
 * Receives the experience check response for the experience ad page, and closes the loading dialog
 * in every case. On success it stores the needed seconds, then shows a reward dialog if the check
 * passed or otherwise hands the result back to the page. On error it shows the message as a toast
 * if toasts are enabled. Error code 8013 closes every ad page, while other codes pass null to the
 * page.
 */
package app.listener;

import api.callback.HttpCallback;
import app.ad.action.AdPageManager;
import app.ad.action.ToastUtils;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.page.ExperienceAdActivity;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

public class ExperienceCheckCallback extends HttpCallback<ExperienceCheckResult> {
    public final ExperienceAdActivity page;

    public ExperienceCheckCallback(ExperienceAdActivity adActivity) {
        this.page = adActivity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        ToastUtils.showToastIfEnabled(error.msg, false);
        page.dismissLoadingDialog();
        // Code 8013 is the only error that closes all ad pages; every other code lets the page
        // handle a missing result.
        if (error.code == 8013) {
            AdPageManager.AdPageManagerHolder.INSTANCE.closeAllAdPages();
        } else {
            page.applyCheckResult(null);
        }
    }

    @Override
    public void onSuccess(ExperienceCheckResult response) {
        page.surplusSeconds = response.getNeedSecond();
        page.dismissLoadingDialog();
        if (response.isResult()) {
            page.showRewardDialog(response.getTipsSecond());
        } else {
            page.applyCheckResult(response);
        }
    }



}
