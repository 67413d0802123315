package app.reader.overlay;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import app.reading.progress.ReaderManager;
import telrevo.TelreVoHelper;

/**
 * Colours the bottom bar's text with the activity's own colours: the night colour in night mode,
 * else the day colour. An empty or unreadable colour leaves the theme colour in place.
 */
public class BookInfo implements Runnable {
    /**
     * The bar is read when the task runs, so a bar whose text view is still null gets no colour.
     */
    public final NovelActBottomView bottomView;
    public final String textColorDark;
    public final String textColorLight;

    public BookInfo(NovelActBottomView bottomView, String textColorDark, String textColorLight) {
        this.bottomView = bottomView;
        this.textColorDark = textColorDark;
        this.textColorLight = textColorLight;
    }

    @Override
    public void run() {
        TextView text = NovelActBottomView.getNormalText(bottomView);
        if (text == null) {
            return;
        }
        // Night mode is checked when the task runs, not when it was made, so the colour follows a
        // mode switch in between.
        boolean night = ReaderManager.getInstance(TelreVoHelper.getAppContext()).isNightMode();
        String color = night ? textColorDark : textColorLight;
        // Color.parseColor throws on an empty string, so an empty colour leaves the theme colour
        // without a try.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a colour name.
            text.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour: the theme colour stays
        }
    }
}
