/*
 * Colours the text yellow one more character per tick and runs the caller's callback once the
 * whole text is lit. Each step is scheduled on the main-thread handler eachTextTime ms after the
 * last. A new start or detaching from the window drops any pending step, so only one chain runs at
 * a time.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The slogan text, lit up character by character as the audio reads it.
 */
public class XfermodeTextView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int eachTextTime = 200;
    private int lit;

    public XfermodeTextView(Context context) {
        this(context, null);
    }

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds per character. */
    public void setEachTextTime(int eachTextTime) {
        // Floored at 1 ms, so zero or negative input still gives a chain that moves forward.
        this.eachTextTime = Math.max(1, eachTextTime);
    }

    /** Lights the characters one by one; onEnd runs when all are lit. */
    public void startTextAnimation(Runnable onEnd) {
        handler.removeCallbacksAndMessages(null);
        lit = 0;
        step(onEnd);
    }

    private void step(Runnable onEnd) {
        CharSequence text = getText().toString();
        SpannableString span = new SpannableString(text);
        // Each step rebuilds the span from plain text, so one span covers characters 0 to lit. For
        // "abc" at 200 ms, 0, 1, 2 and 3 characters are lit at 0, 200, 400 and 600 ms, and onEnd
        // runs at 600 ms. Empty text runs onEnd at once.
        span.setSpan(new ForegroundColorSpan(Color.rgb(255, 224, 52)), 0, Math.min(lit, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
        if (lit >= text.length()) {
            onEnd.run();
            return;
        }
        lit++;
        handler.postDelayed(() -> step(onEnd), eachTextTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A step still pending here is dropped, so onEnd never runs for an unfinished chain.
        handler.removeCallbacksAndMessages(null);
    }
}
