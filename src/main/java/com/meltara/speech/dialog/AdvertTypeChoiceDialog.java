/*
 * Shows a non-cancelable two-option dialog and reports which option was tapped. The first layout
 * item forwards index 0 and the second forwards index 1 to the public itemClickListener, with the
 * dialog itself as the DialogInterface argument.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.ad.action.DebouncedClickListener;

public class AdvertTypeChoiceDialog extends Dialog {

    public DialogInterface.OnClickListener itemClickListener;

    public AdvertTypeChoiceDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_advert_type_choice);
        // The back key cannot close it, so the dialog stays open until a listener or caller
        // dismisses it.
        setCancelable(false);
        findViewById(R.id.xlx_voice_layout_item1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (itemClickListener != null) {
                    itemClickListener.onClick(AdvertTypeChoiceDialog.this, 0);
                }
            }
        });
        findViewById(R.id.xlx_voice_layout_item2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(AdvertTypeChoiceDialog.this, 1);
                }
            }
        });
    }
}
