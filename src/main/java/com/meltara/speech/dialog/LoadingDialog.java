/*
 * Shows a full-screen loading dialog that the user cannot dismiss: the constructor inflates the
 * loading layout at match-parent size and starts an animated GIF refresh drawable in its image
 * view.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import base.BaseDialog;

import app.ad.action.ImageLoaderHelper;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        // Neither the back key nor an outside touch closes it, so the code that shows it must call
        // dismiss itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_loading, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imgLoading = findViewById(R.id.xlx_voice_loading_img);
        TextView tvText = findViewById(R.id.xlx_voice_loading_text);
        ImageLoaderHelper.loadGifImage2(context, R.drawable.xlx_voice_refresh_animation, imgLoading);
    }
}
