/*
 * Builds and shows a dialog on the given activity asking whether to go on playing over mobile
 * data. The dialog has a checkbox that starts ticked and two themed buttons.
 * TtsDialogs.checkNetworkAndShowDialog posts this task with activity.runOnUiThread, because the
 * dialog is shown from run. The user's choice reaches the wrapped ResultCallback through
 * TtsNetworkCallback, and the builder's dismissCallback is a new TtsDialogSuppressor.
 */
package tts2;

import android.app.Activity;

import com.example.novelaarmerge.R;

import novel.tts.TtsNetworkCallback;
import novel.util.NovelUtil;
import tts.dialog.TtsOptionDialog;

/**
 * 当前处于手机网络下，显示提示框询问是否继续
 */
public final class MobileNetworkDialogTask implements Runnable {

    public final Activity activity;
    public final ResultCallback callback;

    public MobileNetworkDialogTask(final Activity activity, final ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String title = activity.getString(R.string.novel_global_tts_mobile_network_dialog_title);
        final String message = activity.getString(R.string.novel_global_tts_mobile_network_dialog_message);
        final String checkBoxText = activity.getString(R.string.novel_global_tts_mobile_network_dialog_checkbox_tips);
        final String button1Text = activity.getString(R.string.novel_global_tts_mobile_network_dialog_button1);
        // Here button1 uses NC1 and button2 uses GC1, the reverse of the trial dialogs in
        // TtsDialogs.
        final int button1Color = NovelUtil.getThemeColor(R.color.NC1);
        final String button2Text = activity.getString(R.string.novel_global_tts_mobile_network_dialog_button2);
        final int button2Color = NovelUtil.getThemeColor(R.color.GC1);
        final TtsOptionDialog.Builder builder = new TtsOptionDialog.Builder();
        builder.title = title;
        builder.message = message;
        builder.checkboxText = checkBoxText;
        builder.checkboxChecked = true;
        builder.data = Boolean.TRUE;
        builder.button1Text = button1Text;
        builder.button1Color = button1Color;
        builder.button2Text = button2Text;
        builder.button2Color = button2Color;
        // Both buttons go on listening, each in its quality; there is no third way out.
        builder.closeVisible = false;
        // The callback may be null; it is handed to TtsNetworkCallback as it is.
        builder.callback = new TtsNetworkCallback(callback);
        builder.dismissCallback = new TtsDialogSuppressor();
        final TtsOptionDialog.Builder dialog = builder.create();
        dialog.show(activity);
    }
}
