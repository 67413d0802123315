/*
 * Reports connectivity changes to the read-aloud while registered. The registered flag keeps
 * repeated register or unregister calls from registering twice or unregistering a receiver that is
 * not registered, which Context rejects with an exception. onReceive acts only when the controller
 * is playing and the broadcast says connectivity is gone.
 */
package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import novel.voice.ReaderState;
import novel.voice.VoiceController;

/**
 * Watches the network for the read-aloud: when it drops during playback, the next chapter is
 * checked, which pauses playback unless that chapter's text is at hand.
 */
public class NetworkProcessor extends BroadcastReceiver {
    private final Context context;
    private boolean registered;

    public NetworkProcessor(Context context) {
        this.context = context;
    }

    public void register() {
        // With a null context, the receiver stays unregistered and the flag stays false.
        if (!registered && context != null) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister() {
        if (registered && context != null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VoiceController controller = VoiceController.getInstance();
        // A broadcast without EXTRA_NO_CONNECTIVITY reads as connected and is ignored.
        if (controller.isPlaying && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            // The check targets the chapter after the current one: at index 4, chapter 5 is
            // checked.
            controller.checkNetwork(ReaderState.getInstance().getChapterIndex() + 1);
        }
    }
}
