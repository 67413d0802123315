/*
 * Base for full-screen, non-cancelable tip dialogs that carry a reward text and two optional click
 * callbacks. The constructor sets the subclass layout, and initialize then runs initViews before
 * bindListeners, so the listeners can use the views that were found first.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltara.speech.voicereadsdk.R;

public abstract class BaseTipDialog extends BaseDialog2 {
    /**
     * Callers set these callbacks after construction; the subclasses check them for null before
     * calling them.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener giveUpListener;
    public final String rewardText;

    public BaseTipDialog(Context context, String rewardAmount) {
        super(context, R.style.xlx_voice_dialog);
        // rewardText is assigned before initialize, so a subclass bindListeners can read it during
        // construction.
        this.rewardText = rewardAmount;
        setContentView(getLayoutId());
        setCancelable(false);
        initialize();
    }

    public void initialize() {
        initViews();
        bindListeners();
    }

    public abstract void initViews();

    public abstract void bindListeners();

    public abstract int getLayoutId();

    /**
     * 显示窗口
     */
    @Override
    public void show() {
        // The window is forced to full screen after showing, and any failure is ignored.
        try {
            super.show();

            Window dialogWindow = getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        } catch (Throwable ignored) {}
    }
}
