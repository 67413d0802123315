package novelsdk.core.reader.widget.loading.view.impl;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import telrevo.TelreVoHelper;

/**
 * The spinner the reader shows while a chapter loads, on a day or night background.
 */
public class ReaderLoadingView extends FrameLayout {
    public ReaderLoadingView(boolean isNightMode) {
        // Built on the app context, so no activity theme styles it. The day or night background is
        // set by hand below.
        super(TelreVoHelper.getAppContext());
        setBackgroundColor(isNightMode ? Color.rgb(0x1C, 0x1C, 0x1C) : Color.rgb(0xF5, 0xF0, 0xE6));
        addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
