/*
 * A non-cancelable dialog offering to install an ad's app again. The constructor gets an
 * AdDownloadHelper for the result's ad id, log id and package name, turns on its keep-monitoring
 * mode, and fills in the icon, name and description. Close reports a quit event and dismisses. The
 * action button reports a click, installs the APK only when the helper reports the download as
 * complete, and dismisses in either case. onCreate reports a page view.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.ad.action.DebouncedClickListener;
import app.ad.action.ImageLoaderHelper;
import app.ad.ReportClient;
import com.meltara.speech.download.AdDownloadHelper;

/**
 * 重新安装挽留弹窗
 */
public class RetryInstallDialog extends BaseDialog2 {
    public final AdDownloadHelper installHelper;
    public RetryInstallResult result;

    public RetryInstallDialog(@NonNull Context context, RetryInstallResult result) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.result = result;
        installHelper = AdDownloadHelper.getInstance(context, String.valueOf(result.getAdId()), String.valueOf(result.getLogId()), result.getPackageName());
        // The action button uses this same helper, so the download state is read at click time,
        // not at construction.
        installHelper.setKeepMonitoring(true);

        setContentView(LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_speech_retry_install, null));
        ImageView iconView = findViewById(R.id.xlx_voice_dialog_icon_iv);
        TextView appNameTextView = findViewById(R.id.xlx_voice_dialog_app_name_tv);
        TextView descriptionTextView = findViewById(R.id.xlx_voice_dialog_app_desc_tv);
        View closeTextView = findViewById(R.id.xlx_voice_dialog_close_tv);
        TextView actionButton = findViewById(R.id.xlx_voice_dialog_action_button);

        ImageLoaderHelper.loadImage2(context, result.getSponsorLogo(), iconView);
        appNameTextView.setText(result.getSponsorName());
        descriptionTextView.setText(result.getAdvertDetail());

        // 设置按钮点击逻辑
        closeTextView.setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick(View v) {
                Map<String, Object> params = Collections.singletonMap("adId", result.getAdId());
                ReportClient.reportEventWithParams("landingretain_quit_click", params);
                dismiss(); // 关闭弹窗
            }
        });

        actionButton.setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick(View v) {
                Map<String, Object> params = Collections.singletonMap("adId", result.getAdId());
                ReportClient.reportEventWithParams("landingretain_landing_click", params);
                // Without braces only installApk depends on this check, so dismiss runs whether or
                // not the download has finished.
                if (installHelper.isDownloadComplete())
                installHelper.installApk();
                dismiss(); // 关闭弹窗
            }
        });
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dialog.onCreate runs on the first show, so the page view is reported then;
        // landingretain_type is always 0 here.
        super.onCreate(savedInstanceState);
        Map<String, Object> value = new HashMap<>();
        value.put("landingretain_type", 0);
        value.put("adId", result.getAdId());
        ReportClient.reportEventWithParams("landingretain_page_view", value);
    }
}
