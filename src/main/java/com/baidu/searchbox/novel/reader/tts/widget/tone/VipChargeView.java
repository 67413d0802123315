/*
 * A banner for the VIP multi-role reading feature. It inflates its layout into this FrameLayout,
 * loads a day or night background for the open-VIP row, and picks its message and button
 * visibility from ReaderState. The choice runs once at construction and again each time
 * setVisibility(VISIBLE) is called, so the banner shows the reader state as it is when it appears.
 * When ReaderState reports chapter content, the open-VIP button is hidden and the first message is
 * shown. Otherwise the button is visible and the second message is shown.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

import novel.voice.ReaderState;

import app.runtime.NightModeHelper;

import app.reader.overlay.BackgroundLoader;

public class VipChargeView extends FrameLayout {
    /**
     * Assigned in initViews; setVisibility checks them for null before use.
     */
    public TextView infoText;
    public TextView openVipButton;


    public VipChargeView(Context context) {
        this(context, null, 0);
    }

    public VipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipChargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_vip_charge_layout, this);
        ViewGroup mOpenVipRl = (ViewGroup) findViewById(R.id.novel_voice_rl_open_vip);
        // The background is loaded by resource name, choosing the night name when
        // NightModeHelper.isReady() is true.
        if (NightModeHelper.isReady()) {
            new BackgroundLoader().loadBackground(getContext(), getResources(), mOpenVipRl, "novel_voice_open_vip_bg_night");
        } else {
            new BackgroundLoader().loadBackground(getContext(), getResources(), mOpenVipRl, "novel_voice_open_vip_bg");
        }
        // Sets left padding to 38dp and right padding to 7dp from dimension resources. The cast to
        // int truncates any fraction.
        mOpenVipRl.setPadding((int) context.getResources().getDimension(R.dimen.novel_dimens_38dp), 0, (int) context.getResources().getDimension(R.dimen.novel_dimens_7dp), 0);
        infoText = (TextView) findViewById(R.id.novel_voice_tv_open_vip_info);
        infoText.setTextColor(NovelUtil.getThemeColor(R.color.NC207));
        openVipButton = (TextView) findViewById(R.id.novel_voice_tv_open_vip);
        openVipButton.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_bt_vip_bg));
        openVipButton.setTextColor(NovelUtil.getThemeColor(R.color.NC207));
        String infoTtsText;
        int openVipBtnVisibility;
        // Mirrors the choice in setVisibility; the two branches must stay in step.
        if (ReaderState.getInstance().hasChapterContent()) {
            infoTtsText = "您可使用VIP专享的多角色朗读功能";
            openVipBtnVisibility = GONE;
        } else {
            infoTtsText = "VIP专享多角色朗读，听书更生动";
            openVipBtnVisibility = VISIBLE;
        }
        openVipButton.setVisibility(openVipBtnVisibility);
        infoText.setText(infoTtsText);
    }

    @Override
    public void setVisibility(int visibility) {

        // Only VISIBLE refreshes the content. GONE and INVISIBLE pass straight to the super call.
        if (visibility == VISIBLE) {
            String infoTtsText;
            int openVipBtnVisibility;
            if (ReaderState.getInstance().hasChapterContent()) {
                infoTtsText = "您可使用VIP专享的多角色朗读功能";
                openVipBtnVisibility = GONE;
            } else {
                infoTtsText = "VIP专享多角色朗读，听书更生动";
                openVipBtnVisibility = VISIBLE;
            }
            // These guards keep the call from throwing if it runs before initViews has assigned
            // the fields.
            if (openVipButton != null) {
                openVipButton.setVisibility(openVipBtnVisibility);
            }

            if (infoText != null) {
                infoText.setText(infoTtsText);
            }
        }

        // The super call comes last, so the text and button state are updated before the view
        // becomes visible.
        super.setVisibility(visibility);
    }


}
