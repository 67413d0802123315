/*
 * Supplies WebChrome behaviour for SpeechWebViewActivity pages. Microphone requests go through a
 * confirmation dialog, page titles are copied into the activity's title bar unless a custom title
 * is set, and JavaScript alerts are confirmed at once. It reads activity.customTitle and writes
 * activity.titleBar, so both must exist by the time titles arrive.
 */
package app.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/**
 * WebChrome客户端
 */
public class BrowserWebChromeClient extends WebChromeClient {

    public final SpeechWebViewActivity activity;

    public BrowserWebChromeClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    /** Grants the page the microphone once the user agrees, else denies it. */
    static void askForMicrophone(Context context, final PermissionRequest request) {
        // The dialog cannot be cancelled, so the request is settled only by one of its two
        // buttons. The origin is shown so the user can see which page is asking.
        new AlertDialog.Builder(context)
                .setMessage(request.getOrigin() + " 请求使用麦克风")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only audio capture is granted, even if the request also listed other
                        // resources.
                        request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .show();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String[] resources = request.getResources();
        // The first audio-capture entry opens the dialog and ends the loop. Requests without that
        // entry are neither granted nor denied here.
        for (String resource : resources) {
            if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                askForMicrophone(activity, request);
                return;
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty page title is ignored, and a non-empty customTitle always takes priority over
        // page titles.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(activity.customTitle)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true together with the confirm means no native alert dialog is shown.
        result.confirm();//关键代码，可以让alert（）；顺利执行。
        return true;
    }
}
