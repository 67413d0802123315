/*
 * A vertical tone picker that inflates its layout into itself, tags eight tone rows and themes
 * their contents. The rows form two sets of four, high and normal male and female. The set whose
 * ids lack the _low suffix is styled by applyHighQualityStyle, and the _low set by
 * applyLowQualityStyle. Both run once from the constructor after inflation, because each finds its
 * views by id in the inflated tree. Colours and drawables therefore reflect the theme as it stands
 * at construction.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

import app.runtime.NightModeHelper;

public class ToneSelectView extends LinearLayout {

    public ToneSelectView(Context context) {
        this(context, null, 0);
    }

    public ToneSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToneSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children of the inflated layout are stacked top to bottom.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_select_layout, this);
        // Must follow inflate: every call in initViews finds views by id in the inflated tree, and
        // an absent id would yield null and make the chained call throw.
        initViews();
    }

    public final void initViews() {
        // Each row gets a string tag equal to its id name.
        findViewById(R.id.rl_tone_high_male).setTag("rl_tone_high_male");
        findViewById(R.id.rl_tone_high_female).setTag("rl_tone_high_female");
        findViewById(R.id.rl_tone_normal_male).setTag("rl_tone_normal_male");
        findViewById(R.id.rl_tone_normal_female).setTag("rl_tone_normal_female");
        findViewById(R.id.rl_tone_high_male_low).setTag("rl_tone_high_male_low");
        findViewById(R.id.rl_tone_high_female_low).setTag("rl_tone_high_female_low");
        findViewById(R.id.rl_tone_normal_male_low).setTag("rl_tone_normal_male_low");
        findViewById(R.id.rl_tone_normal_female_low).setTag("rl_tone_normal_female_low");
        // The two style methods touch separate sets of views, so their order does not affect the
        // result.
        applyHighQualityStyle();
        applyLowQualityStyle();
        // The divider colour is set last, once both sections are styled.
        findViewById(R.id.tts_tone_view_line).setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
    }

    /**
     * For each of the four voices, sets a themed icon, the shared selected-mark drawable and the
     * NC3 label colour. The section title uses NC3 and the description uses GC4.
     */
    public final void applyHighQualityStyle() {
        ((TextView) findViewById(R.id.tts_tone_tv_high_quality)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
        ((TextView) findViewById(R.id.tts_tone_tv_high_quality_desc)).setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        ((ImageView) findViewById(R.id.tone_high_male_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_high_male));
        ((ImageView) findViewById(R.id.tone_high_male_select_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        ((TextView) findViewById(R.id.tone_high_male_text)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
        ((ImageView) findViewById(R.id.tone_high_female_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_high_female));
        ((ImageView) findViewById(R.id.tone_high_female_select_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        ((TextView) findViewById(R.id.tone_high_female_text)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
        ((ImageView) findViewById(R.id.tone_normal_male_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_nomal_male));
        ((ImageView) findViewById(R.id.tone_normal_male_select_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        ((TextView) findViewById(R.id.tone_normal_male_text)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
        ((ImageView) findViewById(R.id.tone_normal_female_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_nomal_female));
        ((ImageView) findViewById(R.id.tone_normal_female_select_icon)).setImageDrawable(
                NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        ((TextView) findViewById(R.id.tone_normal_female_text)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));

    }

    /**
     * In the _low set each voice entry is a TextView with a background rather than an ImageView
     * icon. Only the selected mark goes through NovelUtil.
     */
    public final void applyLowQualityStyle() {
        ((TextView) findViewById(R.id.tts_tone_tv_low_quality)).setTextColor(NovelUtil.getThemeColor(R.color.NC3));
        ((TextView) findViewById(R.id.tts_tone_tv_low_quality_desc)).setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        ((ImageView) findViewById(R.id.tone_high_male_icon_low_select))
                .setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        // The background is chosen here from NightModeHelper.isReady(): the night unselected
        // drawable when true, the day drawable otherwise.
        TextView tone_high_male_icon_low = findViewById(R.id.tone_high_male_icon_low);
        Drawable bacDrawable = NightModeHelper.isReady() ? getResources()
                .getDrawable(R.drawable.novel_tts_tone_background_night_unselect) : getResources()
                .getDrawable(R.drawable.novel_tts_tone_background);
        tone_high_male_icon_low.setBackground(bacDrawable);
        tone_high_male_icon_low.setTextColor(NovelUtil.getThemeColor(R.color.NC3));

        ((ImageView) findViewById(R.id.tone_high_female_icon_low_select))
                .setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        // Same pattern as the high male entry. Each entry fetches its own drawable, so no instance
        // is set as the background of two views.
        TextView tone_high_female_icon_low = findViewById(R.id.tone_high_female_icon_low);
        Drawable bacDrawable1 = NightModeHelper.isReady() ? getResources()
                .getDrawable(R.drawable.novel_tts_tone_background_night_unselect) : getResources()
                .getDrawable(R.drawable.novel_tts_tone_background);
        tone_high_female_icon_low.setBackground(bacDrawable1);
        tone_high_female_icon_low.setTextColor(NovelUtil.getThemeColor(R.color.NC3));

        ((ImageView) findViewById(R.id.tone_normal_male_icon_low_select))
                .setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        // Same day or night choice, applied to the normal male entry.
        TextView tone_normal_male_icon_low = findViewById(R.id.tone_normal_male_icon_low);
        Drawable bacDrawable2 = NightModeHelper.isReady() ? getResources()
                .getDrawable(R.drawable.novel_tts_tone_background_night_unselect) : getResources()
                .getDrawable(R.drawable.novel_tts_tone_background);
        tone_normal_male_icon_low.setBackground(bacDrawable2);
        tone_normal_male_icon_low.setTextColor(NovelUtil.getThemeColor(R.color.NC3));

        ((ImageView) findViewById(R.id.tone_normal_female_icon_low_select))
                .setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_tts_tone_selected));
        // Same day or night choice, applied to the normal female entry.
        TextView tone_normal_female_icon_low = findViewById(R.id.tone_normal_female_icon_low);
        Drawable bacDrawable3 = NightModeHelper.isReady() ? getResources()
                .getDrawable(R.drawable.novel_tts_tone_background_night_unselect) : getResources()
                .getDrawable(R.drawable.novel_tts_tone_background);
        tone_normal_female_icon_low.setBackground(bacDrawable3);
        tone_normal_female_icon_low.setTextColor(NovelUtil.getThemeColor(R.color.NC3));
    }
}
