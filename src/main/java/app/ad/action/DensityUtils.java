/*
 * Converts dp to pixels with the SDK context's display density and truncates the result: 1.5 dp at
 * density 3.0 gives 4.
 */
package app.ad.action;

import android.util.TypedValue;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public abstract class DensityUtils {
    public static int dpToPx(float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, SpeechVoiceSdk.getAdManger().getContext().getResources().getDisplayMetrics());
        return px;
    }

}
