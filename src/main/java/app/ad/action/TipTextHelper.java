/*
 * Sets a voice-reading tip TextView from a tip key. Each key picks a text color, a message from
 * the ad detail's text fields (or a fixed no-network message), and whether the view shakes.
 * Problem keys use #FFE556 and shake. Reading, verify, success and waiting use white, and reading
 * and verify also clear any running animation.
 */
package app.ad.action;

import android.graphics.Color;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public abstract class TipTextHelper {

    public static void applyTipText(TextView tipTextView, SingleAdDetailResult detailResult, String currentTip) {
        String content = "";
        switch (currentTip) {
            case "tip_no_voice":
                tipTextView.setTextColor(Color.parseColor("#FFE556"));
                checkTipAnim(tipTextView);
                content = detailResult.text.noVoice;
                break;
            case "tip_no_short_voice":
                tipTextView.setTextColor(Color.parseColor("#FFE556"));
                checkTipAnim(tipTextView);
                content = detailResult.text.noShortVoice;
                break;
            case "tip_failed":
                tipTextView.setTextColor(Color.parseColor("#FFE556"));
                checkTipAnim(tipTextView);
                content = detailResult.text.failed;
                break;
            case "tip_reading":
                tipTextView.clearAnimation();
                tipTextView.setTextColor(Color.parseColor("#ffffff"));
                content = detailResult.text.reading;
                break;
            case "tip_success":
                tipTextView.setTextColor(Color.parseColor("#ffffff"));
                content = detailResult.text.success;
                break;
            case "tip_voice_repeat":
                tipTextView.setTextColor(Color.parseColor("#FFE556"));
                checkTipAnim(tipTextView);
                content = detailResult.text.voiceRepeat;
                break;
            case "tip_no_net":
                tipTextView.setTextColor(Color.parseColor("#FFE556"));
                checkTipAnim(tipTextView);
                // This is the only fixed message; this case reads nothing from detailResult.
                content = "未检测到网络，请检查并重新连接网络";
                break;
            case "tip_verify":
                tipTextView.clearAnimation();
                tipTextView.setTextColor(Color.parseColor("#ffffff"));
                content = detailResult.text.verify;
                break;
            case "tip_waiting":
                tipTextView.setTextColor(Color.parseColor("#FFFFFF"));
                content = detailResult.text.waiting;
                break;
            default:
                // An unknown key gets the warning color and the shake but returns before setText,
                // so the previous text stays.
                tipTextView.setTextColor(Color.parseColor("#FFE556"));
                checkTipAnim(tipTextView);
                return;
        }

        tipTextView.setText(content);
    }

    private static void checkTipAnim(TextView tvVoiceTip) {
        // 左右抖动提示
        tvVoiceTip.animate().translationX(10);
        tvVoiceTip.animate().setInterpolator(new CycleInterpolator(2));
        tvVoiceTip.animate().setDuration(1000);
        tvVoiceTip.animate().start();
    }
}
