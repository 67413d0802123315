/*
 * Builds the top banner for multi-role listening. It inflates one of two layouts depending on
 * compact mode and loads two backgrounds by name through BackgroundLoader. It gives many child
 * views string tags, so other code can find them with findViewWithTag. Taps on the VIP tag icon go
 * to TtsTopIconClickListener, and taps on the charge-VIP block go to TtsTopBannerClickListener;
 * both receive this view. The role checkbox's background comes from the theme at build time and
 * again in onDone.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderlLottieView;
import com.example.novelaarmerge.R;

import app.novel.reader.ReaderCallback2;

import novel.util.NovelUtil;

import app.novel.ui.TtsTopBannerClickListener;
import app.novel.ui.TtsTopIconClickListener;

import app.reader.overlay.BackgroundLoader;

/**
 * 听书-多角色顶部view
 */
public class NovelReaderMultyRoleTtsTopView extends LinearLayout implements ReaderCallback2 {

    public CheckBox roleSwitch;// 多角色开关
    public TextView chargeVipText;
    public BdReaderlLottieView voiceAnimView;
    public View chargeVipLayout;
    public TextView subTitle;
    public View nightMask;


    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
        initViews();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    public final void initViews() {
        boolean isCompactMode = NovelUtil.isCompactMode();
        // Non-compact mode uses the _land layout variant. Both variants must contain every id
        // looked up below, because most results are used without null checks.
        int resId = isCompactMode ? R.layout.bdreader_novel_multy_user_tts : R.layout.bdreader_novel_multy_user_tts_land;
        // Attaching to this LinearLayout makes the inflated views children of this view. This must
        // happen before any findViewById call below.
        LayoutInflater.from(getContext()).inflate(resId, this, true);

        voiceAnimView = (BdReaderlLottieView) findViewById(R.id.image_voice_anim);
        chargeVipLayout = findViewById(R.id.layout_charge_vip);
        nightMask=findViewById(R.id.v_night_mask);
        chargeVipText = (TextView) findViewById(R.id.text_charge_vip);
        roleSwitch = (CheckBox) findViewById(R.id.checkbox_muti_role_switch);
        subTitle = (TextView) findViewById(R.id.text_sub_title);
        // The container is looked up only so it can receive the named background below.
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ll_container);

        BackgroundLoader bgloader = new BackgroundLoader();
        // Backgrounds are resolved by drawable name at runtime: the container gets bg_charge_vip
        // and the charge button gets bg_round_buttong.
        bgloader.loadBackground(this.getContext(), getResources(), rootLayout, "bg_charge_vip");
        bgloader.loadBackground(this.getContext(), getResources(), chargeVipText, "bg_round_buttong");

        // 为各控件设置tag
        View layoutMRTRoot = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        View textTitle = findViewById(R.id.text_title);
        layoutMRTRoot.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textTitle.setTag("textTitle");
        nightMask.setTag("vNightMask");
        ImageView imageUserTag = (ImageView) findViewById(R.id.image_user_vip_tag);
        TextView textTryLisen = (TextView) findViewById(R.id.text_try_listen);
        ImageView imageMutiRoleTips = (ImageView) findViewById(R.id.image_muti_role_tips);
        imageMutiRoleTips.setTag("image_muti_role_tips");
        textTryLisen.setTag("text_try_listen");
        findViewById(R.id.rl_view_line_layout).setTag("rlViewLineLayout");
        voiceAnimView.setTag("image_voice_anim");
        chargeVipLayout.setTag("layout_charge_vip");
        chargeVipText.setTag("text_charge_vip");
        imageMutiRoleTips.setTag("image_muti_role_tips");
        // The checkbox background is theme-dependent; onDone applies it again.
        roleSwitch.setBackground(NovelUtil.getDrawableForTheme(
                R.drawable.novel_reader_set_preference_checkbox_selector));
        roleSwitch.setTag("checkbox_muti_role_switch");
        subTitle.setTag("text_sub_title");

        imageUserTag.setTag("image_user_vip_tag");
        // The VIP tag icon is always made visible here, whatever it was in the layout.
        imageUserTag.setVisibility(VISIBLE);
        imageUserTag.setOnClickListener(new TtsTopIconClickListener(this));
        chargeVipLayout.setOnClickListener(new TtsTopBannerClickListener(this));

    }

    @Override
    public void onDone() {
        // Reapplies the theme-dependent checkbox background when the ReaderCallback2 callback
        // fires. The null guard covers a call before initViews has set roleSwitch.
        if (roleSwitch != null) {
            roleSwitch.setBackground(NovelUtil.getDrawableForTheme(
                    R.drawable.novel_reader_set_preference_checkbox_selector));
        }
    }
}
