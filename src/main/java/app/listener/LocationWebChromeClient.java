package app.listener;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * Chrome client for the location page: quiet alerts, title sync, microphone grant on the user's consent.
 */
public class LocationWebChromeClient extends WebChromeClient {

    public final SpeechWebLocationActivity activity;

    public LocationWebChromeClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirm with no dialog; returning true stops WebView showing its own, so page script
        // goes on.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles are skipped so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // 授予 H5 页面录音权限
        for (String resource : request.getResources()) {
            // Only audio capture is asked for, and granted once the user agrees, even if more
            // resources were asked for. Requests without it get neither grant nor deny.
            if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                BrowserWebChromeClient.askForMicrophone(activity, request);
                break;
            }
        }
    }
}
