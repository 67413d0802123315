/*
 * Brightness row of the settings menu, made of a 0–100 bar and a "System" toggle. While the user
 * drags the bar, each move sets the FBReader window's brightness directly. Releasing the bar turns
 * off following the system in the reader core, applies the final value and reports it to the
 * SeekBarListener. Turning following on clears the window's brightness override and reads the
 * value back into the bar. init, run from onShow, brings the bar and toggle in line with the
 * window and the core. Every brightness call is skipped until setFBReader has supplied a reader.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.reader.BrightFollowSystemListener;
import app.novel.reader.BrightSeekBarListener;
import app.novel.reader.ReaderHelper;
import reader.controller.ReaderController;
import reader.menu.settings.ReadSettingsMenuView;
import reader.menu.settings.SeekBarListener;

/**
 * The brightness row of the settings menu: a bar that sets the reader window's brightness, and a
 * button that gives the brightness back to the system setting.
 */
public class BrightMenuView extends LinearLayout {
    /** Statistics id of the brightness clicks. */
    public static final String statEventId = "novel";

    private final SeekBar seekBar;
    private final TextView followSystem;
    private FBReader fbReader;
    private SeekBarListener seekBarListener;

    public BrightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new BrightSeekBarListener(this));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        followSystem = new TextView(context);
        followSystem.setText("System");
        followSystem.setOnClickListener(new BrightFollowSystemListener(this));
        addView(followSystem);
    }

    public void setFBReader(FBReader reader) {
        fbReader = reader;
    }

    public void setMenuSeekBarChangeListener(SeekBarListener listener) {
        seekBarListener = listener;
    }

    /** Shows the window's brightness and whether it follows the system. */
    public void init() {
        if (fbReader != null) {
            seekBar.setProgress(fbReader.getScreenBrightness());
        }
        ReaderController core = ReaderHelper.getReaderCore();
        // With no reader core, the toggle shows as selected, that is, as following the system.
        followSystem.setSelected(core == null || core.isSystemBrightness());
    }

    public void updateTheme(ReadSettingsMenuView host, boolean update) {
        // Only the toggle changes: full opacity in day mode and 0.6 otherwise.
        followSystem.setAlpha(host.isDayMode() ? 1f : 0.6f);
    }

    public void onShow() {
        init();
    }

    public void onDismiss() {
    }

    /** Gives the brightness back to the system setting. */
    public void resetBrightness() {
        if (fbReader != null) {
            WindowManager.LayoutParams attrs = fbReader.getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE drops this window's own value, so the system brightness
            // applies again.
            attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            fbReader.getWindow().setAttributes(attrs);
            seekBar.setProgress(fbReader.getScreenBrightness());
        }
    }

    public static void setFollowSystem(BrightMenuView view, boolean follow) {
        ReaderController core = ReaderHelper.getReaderCore();
        if (core != null) {
            core.setSystemBrightness(follow);
        }
        // The toggle mirrors the flag even when there is no core. Only turning following on resets
        // the window.
        view.followSystem.setSelected(follow);
        if (follow) {
            view.resetBrightness();
        }
    }

    public void onSeekStart(SeekBar bar) {
    }

    public void onSeekProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress set by code, as in init and resetBrightness, has fromUser false, so only the
        // user's drags write the window brightness here.
        if (fromUser && fbReader != null) {
            fbReader.setScreenBrightness(progress);
        }
    }

    /** The chosen brightness stays, and no longer follows the system. */
    public void onSeekStop(SeekBar bar) {
        // Passing false records a manual brightness and does not call resetBrightness, so the
        // override set below stays in place.
        setFollowSystem(this, false);
        if (fbReader != null) {
            fbReader.setScreenBrightness(bar.getProgress());
        }
        if (seekBarListener != null) {
            seekBarListener.onBrightnessChanged(bar.getProgress());
        }
    }
}
