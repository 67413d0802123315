/*
 * Builds the speech-speed control inside a view supplied by the reader's launcher: a
 * SpeechProgressBar above a row of seven labels from "0.5x" to "2x". selectedIndex is shared
 * between the bar, the labels and both listeners, and label index i corresponds to the stored
 * "speed" setting i + 3. Clicks go through SpeedOptionClickListener and drags through
 * SpeedScaleListener. Each restyles the labels with selectSpeed, writes the setting and then calls
 * applySpeedChange. inflateSpeedControls must run first, because it creates menuLayout, which
 * buildSpeedLabels fills.
 */
package app.speedmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import store.LastPageStore;
import app.reading.progress.ReaderManager;
import app.reader.view.ShiftPageViewController;
import novel.util.DimenUtils;
import io.SpeechSettings;
import app.novel.reader.ReaderHelper;
import novel.util.NovelUtil;
import app.tts2.VoiceController;

/**
 * 语速
 *
 */
public class SpeedMenu {

    public ViewGroup container;
    public SpeechProgressBar progressBar;
    public BackgroundMenuLayout menuLayout;
    /**
     * Index of the highlighted label, starting at 0; selectSpeed reads it as the label to restyle
     * back, so it must stay inside speedLabels.
     */
    public int selectedIndex;
    public TextView[] speedLabels;

    /**
     * Both listeners call this only after SpeechSettings.setValue succeeds.
     */
    public final void applySpeedChange() {
        VoiceController.getInstance().pausePlayback();
    }

    /**
     * 选择速度
     *
     * @param index 选择的速度序号
     */
    public final void selectSpeed(int index, Context context) {
        // Silently ignores calls made before the labels exist or with an index outside 0..6.
        if (this.speedLabels == null || this.speedLabels.length == 0 || index < 0 || index >= this.speedLabels.length) {
            return;
        }
        // Un-highlights the previous label (9dp, GC4) before highlighting the new one (10.5dp,
        // NC1). The context parameter is not used.
        TextView last = this.speedLabels[this.selectedIndex];
        last.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getPixelSize(R.dimen.dimen_9dp));
        last.setTextColor(NovelUtil.getThemeColor(R.color.GC4));

        TextView current = this.speedLabels[index];
        current.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getPixelSize(R.dimen.dimen_10_5dp));
        ShiftPageViewController.getContext();
        current.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
        // Updated last, so the next call resets this label.
        this.selectedIndex = index;
    }

    /**
     * 构建语速刻度文字
     *
     */
    public final void buildSpeedLabels(Context context) {
        String[] speeds = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};
        // Each call creates a new array and adds seven more views to menuLayout, which must
        // already exist.
        this.speedLabels = new TextView[speeds.length];

        for (int i = 0; i < this.speedLabels.length; i++) {
            TextView textView = new TextView(ShiftPageViewController.getContext());
            textView.setText(speeds[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getPixelSize(R.dimen.dimen_9dp));
            ShiftPageViewController.getContext();
            textView.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
            // Each label's listener carries its own index, so a click on "1.5x" reports 4.
            textView.setOnClickListener(new SpeedOptionClickListener(this, i));

            // Labels are a fixed 25dp wide and centered.
            int px = DimenUtils.getPixelSize(R.dimen.dimen_25dp);
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.START_OF);
            this.speedLabels[i] = textView;
            this.menuLayout.addView(textView, (ViewGroup.LayoutParams) lp);
        }
    }

    public void inflateSpeedControls() {
        // Without a launcher the menu is left unbuilt and every field stays as it was.
        LastPageStore ttsCallbackHost = ReaderManager.getInstance(ShiftPageViewController.getContext()).launcher;
        if (ttsCallbackHost == null) {
            return;
        }

        View speedMenuView = ttsCallbackHost.createView("GET_TTS_SPEED_MENU_VIEW", null);
        // The launcher's view must carry a ViewGroup as its tag; that tag, not the view itself,
        // holds the speed container.
        if (!(speedMenuView.getTag() instanceof ViewGroup)) {
            return;
        }

        ViewGroup speedMenuViewChild = (ViewGroup) speedMenuView.getTag();
        View speedView = speedMenuViewChild.findViewWithTag("ll_speed_container");
        // container is replaced only when the tagged view is a LinearLayout.
        if (speedView instanceof LinearLayout) {
            this.container = (ViewGroup) speedView;
        }

        Context context = speedMenuViewChild.getContext();
        this.progressBar = new SpeechProgressBar(context);
        LinearLayout.LayoutParams speedBarLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getPixelSize(R.dimen.dimen_30dp));
        speedBarLp.topMargin = DimenUtils.getPixelSize(R.dimen.dimen_2dp);
        speedBarLp.bottomMargin = DimenUtils.getPixelSize(R.dimen.dimen_2dp);
        // The bar is added first, so the 12dp label row with its 3dp top margin sits below the
        // 30dp bar.
        this.container.addView(this.progressBar, (ViewGroup.LayoutParams) speedBarLp);

        this.menuLayout = new BackgroundMenuLayout(context);
        LinearLayout.LayoutParams menuLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getPixelSize(R.dimen.dimen_12dp));
        menuLp.topMargin = DimenUtils.getPixelSize(R.dimen.dimen_3dp);
        this.container.addView(this.menuLayout, (ViewGroup.LayoutParams) menuLp);

        Drawable thumbDrawable = ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb");
        // The thumb is scaled to 30dp by 30dp only when the drawable is a BitmapDrawable.
        if (thumbDrawable instanceof BitmapDrawable) {
            Bitmap iconProgressUp = ((BitmapDrawable) thumbDrawable).getBitmap();
            int scaledSize = DimenUtils.getPixelSize(R.dimen.dimen_30dp);
            this.progressBar.setScaledProgressIcon(iconProgressUp, DimenUtils.getPixelSize(R.dimen.dimen_30dp), scaledSize);
        }

        int progressTintColor = NovelUtil.getThemeColor(R.color.GC17);
        int levelTintColor = NovelUtil.getThemeColor(R.color.GC37);
        this.progressBar.setColors(progressTintColor, progressTintColor);
        this.progressBar.setScaleLevels(0, 7);
        this.progressBar.setLevelColors(levelTintColor, levelTintColor);
        // Labels must exist before the initial selectSpeed below, or that call returns early.
        buildSpeedLabels(context);
        this.progressBar.setOnScaleChangeListener(new SpeedScaleListener(this));

        if (this.progressBar != null) {
            // Converts the stored value back to an index: a saved 5 gives 2 ("1x"). Values below 3
            // clamp to 0. Values above 9 are passed to setScale unchanged, and selectSpeed ignores
            // them.
            int speed = SpeechSettings.getSavedSpeed() - 3;
            if (speed < 0) {
                speed = 0;
            }
            this.progressBar.setScale(speed);
            selectSpeed(speed, this.progressBar.getContext());
        }
    }

}
