package app.dalvatec;

import com.meltara.speech.download.j0_2;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

/**
 * Maps download states onto the activity's button. When e is null, fixed labels are used.
 */
public class SoundFullButtonListener implements j0_2.b_2 {

    public final SpeechVoiceSoundFullActivity activity;

    public SoundFullButtonListener(SpeechVoiceSoundFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.v.setPause("继续");
    }

    @Override
    public void b() {
        activity.v.setText(activity.e != null ? activity.e.getButtonMsg() : "安装");
    }

    @Override
    public void a(int progress) {
        // A is disposed on the first progress update and cleared, so later updates skip it.
        if (activity.A != null) {
            activity.A.dispose();
            activity.A = null;
        }
        activity.v.setProgress(progress);
    }

    @Override
    public void a(String packageName) {
        activity.v.setText(activity.e != null ? activity.e.getButtonMsg() : "打开");
    }
}
