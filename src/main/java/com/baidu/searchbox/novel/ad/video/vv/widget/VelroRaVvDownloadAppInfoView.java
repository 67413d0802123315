/*
 * Shows the version, developer, privacy and permission rows for a downloadable app ad. initViews
 * finds the four TextViews and colours them at once. setVelroRaDownloadViewManager then makes the
 * view visible and hands each TextView to an AdItem to fill in.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

import download.AdItem;

public class VelroRaVvDownloadAppInfoView extends BaseNovelCustomView {
    /**
     * One theme colour resource is shared by all four value texts. NovelUtil.getThemeColor
     * resolves it again on each updateTheme call.
     */
    private static final int VALUE_TEXT_COLOR = R.color.NC51;
    public TextView versionText;
    public TextView developerText;
    public TextView privacyText;
    public TextView permissionText;

    public VelroRaVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        this.versionText = findViewById(R.id.inner_vv_tv_version);
        this.developerText = findViewById(R.id.inner_vv_tv_developer_name);
        this.privacyText = findViewById(R.id.inner_vv_tv_privacy);
        this.permissionText = findViewById(R.id.inner_vv_tv_permission);
        // Colours are applied right after the lookup, so the rows are themed before any data is
        // bound.
        updateTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;
    }

    /**
     * Each row is skipped when its view was not found in the layout.
     */
    @Override
    public void updateTheme() {
        if (versionText != null) {
            this.versionText.setTextColor(NovelUtil.getThemeColor(VALUE_TEXT_COLOR));
        }
        if (developerText != null) {
            this.developerText.setTextColor(NovelUtil.getThemeColor(VALUE_TEXT_COLOR));
        }
        if (privacyText != null) {
            this.privacyText.setTextColor(NovelUtil.getThemeColor(VALUE_TEXT_COLOR));
        }
        if (permissionText != null) {
            this.permissionText.setTextColor(NovelUtil.getThemeColor(VALUE_TEXT_COLOR));
        }
    }


    /**
     * Needs initViews to have run so the AdItem gets real views. A null argument throws
     * NullPointerException only after the view has already been made visible.
     */
    public void setVelroRaDownloadViewManager(AdItem downloadViewManager) {
        setVisibility(VISIBLE);
        downloadViewManager.bindVersionView(versionText);
        downloadViewManager.bindDeveloperView(developerText);
        downloadViewManager.bindPrivacyView(privacyText);
        downloadViewManager.bindPermissionView(permissionText);
    }
}
