/*
 * Shows a centered long toast using the SDK context, only when the voice config exists and enables
 * toasts. One static Toast is reused across calls.
 */
package app.ad.action;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public abstract class ToastUtils {
    public static Toast toast;

    public static void showToast(CharSequence text) {
        VoiceConfig voiceConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        // The second argument means disabled, so a null config disables the toast.
        showToastIfEnabled(text, (voiceConfig == null || !voiceConfig.isShowToast()));
    }

    public static void showToastIfEnabled(CharSequence text, boolean isDisable) {
        if (isDisable) {
            return;
        }

        //检查text是否为null或者内容为空
        if (TextUtils.isEmpty(text)) {
            // Null or empty text shows nothing.
            return;
        }

        if (toast != null) {
            // Before Android 8.1 the existing toast's text is updated in place; on newer versions
            // it is cancelled and a new one is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                toast.setText(text);
            } else {
                toast.cancel();
                toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toast = Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
