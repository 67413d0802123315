package com.meltara.speech.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells an experience page that the screen went off, so unlocking is not taken for a return from
 * the advertised app.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public final ExperienceAdActivity page;

    public ScreenStateReceiver(ExperienceAdActivity page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // SCREEN_ON is ignored. The page clears the flag itself on its next resume.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            page.screenOff = true;
        }
    }
}
