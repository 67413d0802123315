/*
 * Reports download events for the ad shown in the web location screen back to its page. Progress
 * and completion are sent as "download_result" messages carrying the ad name, package name, a
 * progress string and a done flag, with completion using "100". For ad type "3" with the
 * close-on-download flag set, completion also rewinds the web view to its first history entry and
 * updates the screen state. Installation is passed to the page script as "install_result", and
 * pauses do nothing.
 */
package app.listener;

import android.text.TextUtils;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebDownloadListener implements AdDownloadHelper.AppDownloadListener{
    public final SpeechWebLocationActivity activity;

    public WebDownloadListener(SpeechWebLocationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDownloadComplete() {
        WebDownloadInfoBean webDownloadInfoBean = new WebDownloadInfoBean(activity.adDetail.adName, activity.adDetail.packageName, "100", true);
        SpeechWebLocationActivity.sendWebResult(activity, "download_result", webDownloadInfoBean);
        if (TextUtils.equals(activity.adDetail.advertType, "3") && activity.closeOnDownload) {
            // 回退到网页历史的起始页
            while (activity.webView.canGoBack()) {
                activity.webView.goBack();
            }
            SpeechWebLocationActivity.updateState(activity,false);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        WebDownloadInfoBean webDownloadInfoBean = new WebDownloadInfoBean(activity.adDetail.adName, activity.adDetail.packageName, String.valueOf(progress), false);
        SpeechWebLocationActivity.sendWebResult(activity, "download_result", webDownloadInfoBean);
    }

    @Override
    public void onDownloadPaused() {

    }

    @Override
    public void onDownloadInstalled(String packageName) {
        // The package name is wrapped in double quotes so that the script receives it as a string
        // literal.
        activity.callJs("install_result", String.format("\"%s\"",packageName));
    }


}
