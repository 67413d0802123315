/*
 * Download-style live page using the v3 layout, with a sponsor logo, a titled download counter and
 * a join banner. showOverPage loads the logo and writes the app name into the counter title.
 * onLiveInfo refreshes the counter and uses the last user and download counts it saw to show the
 * join banner or slide the counter in. The two banners hold each other back: a join waits while
 * the counter layout has any alpha, and the counter waits while the join animation runs.
 */
package com.meltara.speech.live;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import java.util.HashMap;

import app.ad.action.ImageLoaderHelper;
import app.ad.action.CountDownTimer2;

import app.ad.ReportClient;

public class DownloadLivePageV3 extends AdPageBase {


    // 入场提示
    public View layoutJoin;
    public AnimatorSet joinAnimator;
    public int lastUserNum;
    public TextView joinInfoView;

    // 下载量
    public TextView downloadNumView;
    public View layoutDownloadNum;

    // 赞助商logo
    public ImageView sponsorLogoView;

    public int lastDownloadNum = 0;

    public TextView downloadTitleView;

    public DownloadLivePageV3(LiveVideoActivityBase context, IVideoPlayer mediaPlayer, CountDownTimer2 rewardRuleTimer) {
        super(context, mediaPlayer, rewardRuleTimer);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xlx_voice_activity_live_video_v3;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "3");
        params.put("page_type", getPageType());
        // Tagged type 3, since page type alone matches the v1 and v2 pages.
        ReportClient.reportEventWithParams("live_page_view", params);

        sponsorLogoView = findViewById(R.id.xlx_voice_iv_comment_icon);
        downloadNumView = findViewById(R.id.xlx_voice_tv_download_num);
        downloadTitleView = findViewById(R.id.xlx_voice_tv_title_download);

        layoutDownloadNum = findViewById(R.id.xlx_voice_layout_download_num);
        layoutDownloadNum.setAlpha(0);

        layoutJoin = findViewById(R.id.xlx_voice_layout_join);
        layoutJoin.setAlpha(0);
        joinInfoView = findViewById(R.id.xlx_voice_tv_join_info);

        startScale(downloadView, 0.92f);
    }

    @Override
    public void cancelTasks() {
        super.cancelTasks();
        if (layoutDownloadNum != null) {
            layoutDownloadNum.setAlpha(0);
        }
        if (layoutJoin != null) {
            layoutJoin.setAlpha(0);
        }
    }

    @Override
    public void showOverPage(OverPageResult dataResult) {
        super.showOverPage(dataResult);
        // 赞助商logo
        ImageLoaderHelper.getImageLoader().loadImage(context, dataResult.getSponsorLogo(), sponsorLogoView);

        downloadTitleView.setText(String.format("下载【%s】x", dataResult.getAppName()));

    }

    @Override
    public void onLiveInfo(LiveVideoDataInfo info) {
        super.onLiveInfo(info);

        // 实时更新下载量
        downloadNumView.setText(String.format("%d ", info.getNumMap().getDownloadNum()));

        // 最新用户来了且有变化
        if (info.getNumMap().getUserNum() != 0 && lastUserNum != info.getNumMap().getUserNum()) {
            // Recorded before the checks, so an arrival that is held back is never shown later.
            lastUserNum = info.getNumMap().getUserNum();
            joinInfoView.setText(String.format("%s来了", info.getNumMap().getLastUser()));
            // Alpha 0 means the counter layout is hidden; any non-zero alpha blocks the join
            // banner.
            if (!isAnimating(joinAnimator) && layoutDownloadNum.getAlpha() == 0) {
                joinAnimator = startIntroAnimation(layoutJoin);
            }
        }

        // 下载量有变化
        if (lastDownloadNum != info.getNumMap().getDownloadNum()) {
            // 实时更新下载量
            downloadNumView.setText(String.format("%d ", info.getNumMap().getDownloadNum()));
            // Recorded even when the slide is skipped, so a change during a join animation gets no
            // slide of its own.
            lastDownloadNum = info.getNumMap().getDownloadNum();
            if (!isAnimating(joinAnimator)) {
                slideIn(layoutDownloadNum, true);
            }
        }
    }

    @Override
    public String getPageType() {
        return "download";
    }
}
