/*
 * Wraps a single SeekBar in a LinearLayout: the bar is inflated from a layout, added to fill the
 * width, and themed for day or night reading. Every constructor builds the bar, so it exists as
 * soon as the view does. applyTheme switches between the two progress drawables loaded at creation
 * and reloads the thumb. notifyListener passes the bar's current progress to the registered
 * SeekListener, if one is set.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.novel.reader.SeekListener;
import app.novel.reader.SeekBarChangeListener;
import app.novel.reader.ReaderHelper;

public class MainMenuSeekBarControlView extends LinearLayout {
  public SeekBar seekBar;
  public LinearLayout.LayoutParams seekBarParams;
  public Drawable nightDrawable;
  public Drawable dayDrawable;
  private SeekListener listener;

  public MainMenuSeekBarControlView(Context context) {
    super(context);
    initSeekBar();
  }

  public MainMenuSeekBarControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSeekBar();
  }

  public MainMenuSeekBarControlView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initSeekBar();
  }

  public static void notifyListener(MainMenuSeekBarControlView view) {
    // Does nothing when no listener is set.
    if (view.listener != null) {
      view.listener.onSeek(view.seekBar.getProgress());
    }
  }

  public final void initSeekBar() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    seekBar = (SeekBar) inflater.inflate(R.layout.bdreader_seekbar_in_control, null, false);
    seekBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(seekBar, seekBarParams);
    loadProgressDrawables();
  }

  public final void loadProgressDrawables() {
    dayDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector);
    nightDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector_night);
    // In default dark mode the inflated progress drawable and thumb stay in place until applyTheme
    // runs.
    if (!ReaderHelper.isDefaultDark()) {
      seekBar.setProgressDrawable(dayDrawable);
      Drawable thumb = ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb");
      seekBar.setThumb(thumb);
    }
  }

  public void applyTheme(BMenuView.ThemeMode mode) {
    // The bar is detached and re-added with the same layout params before its drawables change.
    MainMenuSeekBarControlView.this.removeView(seekBar);
    MainMenuSeekBarControlView.this.addView(seekBar, seekBarParams);

    Drawable thumb = null;
    // Any mode other than Day uses the night drawable.
    if (mode == BMenuView.ThemeMode.Day) {
      seekBar.setProgressDrawable(dayDrawable);
    } else {
      seekBar.setProgressDrawable(nightDrawable);
    }
    thumb = ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb");
    seekBar.setThumb(thumb);
  }

  public SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
    // Returns a new listener on every call, each one holding this view.
    return new SeekBarChangeListener(this);
  }

  public SeekBar getSeekBar() {
    return seekBar;
  }

  public void setProgressDrawable(int resid) {
    seekBar.setProgressDrawable(getResources().getDrawable(resid));
  }

  public SeekListener getListener() {
    return listener;
  }

  public void setListener(SeekListener listener) {
    this.listener = listener;
  }
}
