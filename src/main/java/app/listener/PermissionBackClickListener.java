/*
 * Sends the permission page's back button through the activity's own back handling.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import app.ad.action.DebouncedClickListener;

public class PermissionBackClickListener extends DebouncedClickListener {
    public final SpeechVoiceAppPermissionActivity activity;

    public PermissionBackClickListener(SpeechVoiceAppPermissionActivity speechVoiceAppPermissionActivity) {
        this.activity = speechVoiceAppPermissionActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        // Calling onBackPressed rather than finish() means any back-press logic the activity
        // overrides also applies to this button.
        this.activity.onBackPressed();
    }
}
