/*
 * A non-cancelable dialog built from one ad result, filling the title, content, button labels and
 * icon. The download button only closes when downloadMethod is "1"; otherwise it starts the
 * download through the given helper and then closes. The exit button reports a quit event, closes,
 * and closes all ad pages. onCreate reports a page view.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;
import java.util.Map;

import com.meltara.speech.download.AdDownloadHelper;

import app.ad.action.AdPageManager;
import app.ad.action.ImageLoaderHelper;
import app.ad.ReportClient;

public class DownloadHintDialog extends BaseDialog2 {
    public final SingleAdDetailResult adResult;
    public ViewGroup rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView downloadView;
    public TextView exitView;
    public ImageView iconView;

    public DownloadHintDialog(@NonNull Context context, AdDownloadHelper downloadHelper, SingleAdDetailResult adResult) {
        super(context, R.style.xlx_voice_dialog);
        this.adResult = adResult;
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_download_hint, null);
        setContentView(rootView);

        titleView = rootView.findViewById(R.id.xlx_voice_tv_title);
        contentView = rootView.findViewById(R.id.xlx_voice_tv_content);
        downloadView = rootView.findViewById(R.id.xlx_voice_tv_confirm);
        exitView = rootView.findViewById(R.id.xlx_voice_tv_cancel);
        iconView = rootView.findViewById(R.id.xlx_voice_detail_ad_icon);

        titleView.setText(adResult.adName);
        contentView.setText(adResult.adContent);
        // landingBackShow must be non-null here and at the exit label, or the constructor throws
        // NullPointerException.
        downloadView.setText(adResult.landingBackShow.downloadText);
        ImageLoaderHelper.loadImage2(context, adResult.iconUrl, iconView);

        downloadView.setOnClickListener(v -> {
            // equals is called on downloadMethod, so it must be non-null. For "1" the click only
            // dismisses, and no download starts.
            if (adResult.downloadMethod.equals("1")) {
                dismiss();
                return;
            }

            downloadHelper.startDownloadFromAd(adResult, "downloadretain_download_click");
            dismiss();
        });

        exitView.setText(adResult.landingBackShow.exitText);

        exitView.setOnClickListener(v -> {
            Map<String, Object> params = Collections.singletonMap("adId", adResult.adId);
            ReportClient.reportEventWithParams("downloadretain_quit_click", params);
            // Dismissing comes before closeAllAdPages, so the dialog is gone before the pages
            // under it close.
            dismiss();
            //关闭所有广告页
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dialog.onCreate runs on the first show, so the page view is reported then and not at
        // construction.
        super.onCreate(savedInstanceState);

        Map<String, Object> params = Collections.singletonMap("adId", adResult.adId);
        ReportClient.reportEventWithParams("downloadretain_page_view", params);
    }
}
