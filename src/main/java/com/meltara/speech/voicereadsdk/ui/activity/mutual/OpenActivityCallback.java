package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import app.dialog2.OpenRedPackageExitDialog;

/**
 * The open-to-read page's side of its exit dialog: the dialog reaches the page through the holder
 * that shows it, to start reading aloud again.
 */
public class OpenActivityCallback implements OpenRedPackageExitDialog.OpenPageExitListener {
    public final Holder outerHolder;

    public OpenActivityCallback(SpeechVoiceOpenActivity activity) {
        // The dialog reaches the page as outerHolder.activity.
        this.outerHolder = new Holder(activity);
    }

    /** What shows the exit dialog: the page it belongs to. */
    public static class Holder {
        public final SpeechVoiceOpenActivity activity;

        public Holder(SpeechVoiceOpenActivity activity) {
            this.activity = activity;
        }
    }
}
