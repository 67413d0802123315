/*
 * Reports a failed screenshot check. The constructor fills the title, the tips and the button text
 * from the ScreenshotFail info, picking the guide or plain button text by hasGuide, and wires both
 * buttons. The close view goes through onCloseClicked, and so does the confirm button without a
 * guide or for an error type other than 1. onCloseClicked either resets the upload page or closes
 * every ad page. In the remaining case, confirm dismisses and opens the upload activity's guide.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import java.util.HashMap;
import java.util.Map;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.listener.UploadPictureCallback;

/**
 * [截图验证]-[验证失败]
 */
public class ScreenshotFailDialog extends BaseDialog2 {
    /**
     * Cast to UploadPictureCallback at each use, to reach the upload activity.
     */
    public ScreenshotFailCallback callback;
    public ScreenshotFail failInfo;
    /**
     * A null result or errorType 1 takes the reset path; any other errorType ends all ad pages on
     * close.
     */
    public ScreenshotVerify verifyResult;
    public TextView titleText;
    public TextView tipsOneText;
    public TextView tipsTwoText;
    public TextView confirmButton;
    public TextView remainCountText;
    public View closeView;
    /**
     * Picks the confirm text and whether confirm leads to the guide or to the close path.
     */
    public boolean hasGuide;

    public ScreenshotFailDialog(Context context, ScreenshotFail info, boolean guide) {
        super(context, R.style.xlx_voice_dialog);
        hasGuide = guide;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        failInfo = info;
        setContentView(R.layout.xlx_voice_dialog_multipe_reward_screenshot_failure);
        findViews();
        bindDataAndListeners();
    }

    public final void bindDataAndListeners() {
        // With null info, the texts keep their layout defaults, but the buttons are still wired.
        if (failInfo != null) {
            //标题
            titleText.setText(failInfo.getTitle());
            //第一行 tips
            tipsOneText.setText(failInfo.getTipsOne());
            //第二行 tips
            tipsTwoText.setText(failInfo.getTipsTwo());
            if (hasGuide) {
                confirmButton.setText(failInfo.getBtnWithGuide());
            } else {
                confirmButton.setText(failInfo.getBtn());
            }
        }
        remainCountText.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the close view's space in the layout when there is no
        // guide.
        closeView.setVisibility(hasGuide ? View.VISIBLE : View.INVISIBLE);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The guide path needs hasGuide plus a null result or errorType 1. E.g. hasGuide
                // with errorType 2 takes the close path and ends all ad pages.
                if (!hasGuide || (verifyResult != null && verifyResult.getErrorType() != 1)) {
                    onCloseClicked(ScreenshotFailDialog.this);
                } else {
                    // Dismisses before asking the upload activity to open its guide, then reports
                    // the click.
                    dismiss();
                    if (callback != null) {
                        ((UploadPictureCallback) callback).activity.openGuide(false);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("isOpenGuideTip", hasGuide ? "1" : "0");
                    ReportClient.reportEventWithParams("screenshot_verify_error_guide_click", map);

                }
            }
        });
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onCloseClicked(ScreenshotFailDialog.this);
            }
        });
    }

    /**
     * Reports the close, tagged with whether a guide was offered. For a null result or errorType
     * 1, it clears the activity's upload result and selected image and resets the upload, then
     * dismisses. Any other error dismisses and closes all ad pages.
     */
    public static void onCloseClicked(ScreenshotFailDialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("isOpenGuideTip", dialog.hasGuide ? "1" : "0");
        ReportClient.reportEventWithParams("screenshot_verify_error_close_click", map);
        if (dialog.verifyResult == null || dialog.verifyResult.getErrorType() == 1) {
            if (dialog.callback != null) {
                SpeechVoiceUploadPictureActivity activity = ((UploadPictureCallback) dialog.callback).activity;
                activity.uploadResult = null;
                activity.selectedImage = null;
                activity.resetUpload();
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
        }
    }

    public final void findViews() {
        titleText = findViewById(R.id.xz_voice_dialog_title);
        tipsOneText = findViewById(R.id.xlx_voice_tv_tips_one);
        tipsTwoText = findViewById(R.id.xlx_voice_tv_tips_two);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        remainCountText = findViewById(R.id.xlx_voice_tv_remain_count);
        closeView = findViewById(R.id.xlx_voice_iv_close);
    }

    /**
     * Has no methods; the dialog casts it to UploadPictureCallback to reach the activity.
     */
    public interface ScreenshotFailCallback {
    }
}
