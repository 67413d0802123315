/*
 * Inflates the multi-role reading row into this RelativeLayout, applies theme colours and
 * drawables, gives child views string tags and wires two click handlers. Every constructor ends in
 * initViews, so the public child fields are set once construction returns. The VIP tag image gets
 * a TtsVipClickListener at construction. A charge view supplied later through setVipChargeView
 * gets a MemberTtsClickListener, and both listeners are bound to this row.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderVoicelLottieView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

import reader.tone.MemberTtsClickListener;

import reader.tone.TtsVipClickListener;

import app.runtime.NightModeHelper;

public class MultiRoleView extends RelativeLayout {
    /**
     * Child views looked up in initViews and exposed for callers to read or update.
     */
    public CheckBox switchCheckBox;
    public TextView tryListenText;
    public BdReaderVoicelLottieView voiceAnimView;
    public TextView subTitleText;


    public MultiRoleView(Context context) {
        this(context, null, 0);
    }

    public MultiRoleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRoleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views directly under this layout,
        // so each later findViewById searches inside it.
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_multi_role_layout, this);
        voiceAnimView = (BdReaderVoicelLottieView) findViewById(R.id.image_voice_anim);
        findViewById(R.id.image_muti_role_tips);
        tryListenText = (TextView) findViewById(R.id.text_try_listen);
        // Background and text colour come from NovelUtil's theme lookups and reflect the theme at
        // construction time.
        tryListenText.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_try_listen_bg));
        tryListenText.setTextColor(NovelUtil.getThemeColor(R.color.NC19));
        switchCheckBox = (CheckBox) findViewById(R.id.checkbox_muti_role_switch);
        subTitleText = (TextView) findViewById(R.id.text_sub_title);
        subTitleText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        View mRTRootView = findViewById(R.id.layout_mrt_root);
        View lineViewView = findViewById(R.id.view_line);
        lineViewView.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC33));
        TextView titleText = (TextView) findViewById(R.id.text_title);
        // Each of these views gets a string tag equal to its id name.
        mRTRootView.setTag("layoutMRTRoot");
        lineViewView.setTag("viewLine");
        titleText.setTag("textTitle");
        titleText.setTextColor(NovelUtil.getThemeColor(R.color.NC3));
        ImageView vipTagImageView = (ImageView) findViewById(R.id.image_user_vip_tag);
        // Refers to the same view as tryListenText, looked up a second time.
        TextView tryListenTextView = (TextView) findViewById(R.id.text_try_listen);
        ImageView mutiRoleTipsImageView = (ImageView) findViewById(R.id.image_muti_role_tips);
        mutiRoleTipsImageView.setTag("image_muti_role_tips");
        tryListenTextView.setTag("text_try_listen");
        voiceAnimView.setTag("image_voice_anim");
        mutiRoleTipsImageView.setTag("image_muti_role_tips");
        switchCheckBox.setButtonDrawable(R.drawable.novel_reader_set_preference_checkbox_selector);
        switchCheckBox.setTag("checkbox_muti_role_switch");
        subTitleText.setTag("text_sub_title");
        vipTagImageView.setTag("image_user_vip_tag");
        // The VIP tag is always made visible.
        vipTagImageView.setVisibility(View.VISIBLE);
        // Its selector is picked once: the night variant when NightModeHelper.isReady() is true,
        // the day variant otherwise. Nothing here updates it afterwards.
        vipTagImageView.setImageResource(NightModeHelper.isReady() ?
                R.drawable.novel_voice_ai_mrt_tag_vip_selector_night : R.drawable.novel_voice_ai_mrt_tag_vip_selector);
        vipTagImageView.setOnClickListener(new TtsVipClickListener(MultiRoleView.this));
    }


    /**
     * Tags the given view and routes its clicks to a MemberTtsClickListener bound to this row.
     * ToneMenuView calls this on every show, and each call replaces the previous listener. The
     * argument must not be null.
     */
    public void setVipChargeView(View vipChargeView) {
        vipChargeView.setTag("layout_charge_vip");
        vipChargeView.setOnClickListener(new MemberTtsClickListener(MultiRoleView.this));
    }
}
