/*
 * Saves a successful retry-install response on the ad activity, then asks it to show the retry
 * offer, so the result is already stored when that display runs.
 */
package app.listener;

import api.callback.HttpCallback;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class RetryInstallCallback extends HttpCallback {

    public final BaseAdActivity presenter;

    public RetryInstallCallback(BaseAdActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        RetryInstallResult result = (RetryInstallResult) data;
        presenter.retryInstall = result;
        presenter.showInstallRetry(result);
    }
}
