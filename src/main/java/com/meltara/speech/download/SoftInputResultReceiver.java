/*
 * A ResultReceiver for soft input requests: when the input method reports the keyboard hidden, it
 * toggles the keyboard.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public class SoftInputResultReceiver extends ResultReceiver {

    public final Context context;

    public SoftInputResultReceiver(Handler handler, Context context) {

        super(handler);

        this.context = context;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {

            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {

                // toggleSoftInput flips the current keyboard state, so after a hidden result this
                // shows the keyboard again.
                imm.toggleSoftInput(0, 0);
            }
        }
    }
}
