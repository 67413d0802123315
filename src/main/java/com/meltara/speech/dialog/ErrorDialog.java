/*
 * Builds a two-button alert from one inflated layout, with the confirm and cancel behaviour
 * supplied as DialogListener callbacks. The constructor inflates the layout and binds its views at
 * once, so callers such as create can fill in texts and assign actions before the dialog is shown.
 * onCreate only attaches the prepared root view. The create factory fills in preset texts, points
 * confirm at a storage permission request and points cancel at dismiss.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;

import app.dialog2.BaseDialog2;

public class ErrorDialog extends BaseDialog2 {

    public static final int DEFAULT_STYLE = 0;

    public TextView titleView;
    public TextView tipView;
    public TextView confirmView;
    public TextView cancelView;

    public ViewGroup rootView;

    public DialogListener confirmAction;
    public DialogListener cancelAction;

    /**
     * Callback run when confirm or cancel is tapped. It receives the dialog and decides for itself
     * whether to dismiss it, because the click handlers do not dismiss when an action is set.
     */
    public interface DialogListener {
        void onDialogDismiss(ErrorDialog dialog);
    }

    public static ErrorDialog create(Activity context) {
        MicPermission micPermission = new MicPermission("相册授权", "授权后可实现您图片的取用与上传，快去授权上传截图拿奖励吧", "快去授权",  "不授权，不要奖励");
        ErrorDialog errorDialog = new ErrorDialog(context);
        String title = micPermission.getTitle();
        // Each text is set only if its view was found in the inflated layout.
        if (errorDialog.titleView != null) {
            errorDialog.titleView.setText(title);
        }

        String tip = micPermission.getTip();
        if (errorDialog.tipView != null) {
            errorDialog.tipView.setText(tip);
        }

        String btn = micPermission.getBtn();
        if (errorDialog.confirmView != null) {
            errorDialog.confirmView.setText(btn);
        }

        String cancelBtn = micPermission.getCancelBtn();
        if (errorDialog.cancelView != null) {
            errorDialog.cancelView.setText(cancelBtn);
        }

        errorDialog.confirmAction = dialog -> requestStoragePermission(context, dialog);
        errorDialog.cancelAction = dialog -> dialog.dismiss();

        return errorDialog;
    }

    public static void requestStoragePermission(Activity context, ErrorDialog dialog) {
        // Request code 2 identifies this request in the activity's permission result callback. The
        // dialog is dismissed right after asking, without waiting for the answer.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

        dialog.dismiss();
    }

    public ErrorDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_alert, null);

        titleView = rootView.findViewById(R.id.xlx_voice_tv_title);
        tipView = rootView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = rootView.findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set action replaces the default dismissal, so the action must dismiss the
                // dialog itself if it should close.
                if (confirmAction != null) {
                    confirmAction.onDialogDismiss(ErrorDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        cancelView = rootView.findViewById(R.id.xlx_voice_tv_cancel);
        cancelView.getPaint().setAntiAlias(true);
        // Replaces the paint flags with the underline flag, so the cancel text is drawn
        // underlined.
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelAction != null) {
                    cancelAction.onDialogDismiss(ErrorDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(rootView);
    }
}
