/*
 * Download-style live page using the v2 layout. switchLayout swaps between two ad-info cards: the
 * base card shows first, then once the reward countdown reaches the recommend time it switches
 * once to a second card with a cumulative download counter. Live updates drive a join banner or,
 * when no arrival is pending, a top download banner. After the switch, each count change plays a
 * shrink-then-grow animation on the counter. A like count is seeded from the first update and
 * raised locally per tap, and download progress and pause are mirrored onto the second download
 * button.
 */
package com.meltara.speech.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import java.util.HashMap;

import animation.RewardCountListener;

import widget.ButtonProgressHelper;

import app.ad.action.CountDownTimer2;
import app.ad.action.DebouncedClickListener;

import app.ad.AdServiceClient;
import app.ad.ReportClient;

public class DownloadLivePageV2 extends AdPageBase {

    // 下载量小标签
    public boolean downloadNumInited = false;

    //累计下载量
    public Group downloadNumGroup;
    public TextView downloadNumView;

    public Group adInfoGroup;
    public Group adInfoGroupV2;

    public boolean guidanceShown = false;

    //点赞数
    public TextView loveNumView;
    /**
     * Taken from the server only on the first live update; after that only onTapped changes it.
     */
    public int upNum;
    public boolean upNumInited = false;


    // 下载弹幕
    public TextView topDownloadNumView;
    public TextView topDownloadNumTitleView;
    public View topDownloadNumLayout;
    public int lastDownloadNum = 0;

    // 入场提示
    public View joinLayout;
    public TextView joinInfoView;
    public AnimatorSet joinAnimatorSet;
    public int lastUserNum;

    public TextView downloadV2View;
    public TextView adDescV2View;


    public DownloadLivePageV2(LiveVideoActivityBase context, IVideoPlayer mediaPlayer, CountDownTimer2 rewardRuleTimer) {
        super(context, mediaPlayer, rewardRuleTimer);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xlx_voice_activity_live_video_v2;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Any Throwable from building or sending the view report is caught and dropped, so the
        // view binding below still runs.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "2");
            params.put("page_type", getPageType());
            ReportClient.reportEventWithParams("live_page_view", params);
        } catch (Throwable e) {
        }

        downloadNumGroup = findViewById(R.id.xlx_voice_group_download_num);
        adInfoGroup = findViewById(R.id.xlx_voice_group_ad_info);
        adInfoGroupV2 = findViewById(R.id.xlx_voice_group_ad_info_v2);

        downloadV2View = findViewById(R.id.xlx_voice_tv_download_v2);
        adDescV2View = findViewById(R.id.xlx_voice_tv_ad_desc_v2);

        loveNumView = findViewById(R.id.xlx_voice_tv_love_number);
        downloadNumView = findViewById(R.id.xlx_voice_tv_download_num);

        // 下载弹幕
        topDownloadNumLayout = findViewById(R.id.xlx_voice_layout_top_download_num);
        topDownloadNumView = findViewById(R.id.xlx_voice_tv_top_download_num);
        topDownloadNumTitleView = findViewById(R.id.xlx_voice_tv_top_download_num_title);

        // 入场提示
        joinLayout = findViewById(R.id.xlx_voice_layout_join);
        joinInfoView = findViewById(R.id.xlx_voice_tv_join_info);

        // Both banners are hidden by alpha 0 rather than by visibility, and cancelTasks returns
        // them to alpha 0.
        topDownloadNumLayout.setAlpha(0);
        topDownloadNumLayout.setVisibility(View.VISIBLE);
        joinLayout.setAlpha(0);
        joinLayout.setVisibility(View.VISIBLE);


        // Starts in the base-card state; startLive switches back to it for each new live.
        switchLayout(false);
    }

    @Override
    public void cancelTasks() {
        super.cancelTasks();

        // The inherited tapCount is sent with the ad's logId only when ad data exists; the upNum
        // total shown on screen is not what is sent.
        SingleAdDetailResult detail = adDetail;
        if (detail != null) {
            String logId = detail.logId;
            int num = tapCount;
            AdServiceClient.AdServiceClientHolder.INSTANCE.adUpNum(logId, num);
        }
        if (topDownloadNumLayout != null) {
            topDownloadNumLayout.setAlpha(0);
        }
        if (joinLayout != null) {
            joinLayout.setAlpha(0);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        downloadV2View.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onDownloadClicked();
            }
        });

    }

    @Override
    public void showOverPage(OverPageResult dataResult) {
        super.showOverPage(dataResult);

        downloadView.setText(dataResult.getAppButton());
        downloadV2View.setText(dataResult.getAppButton());
        adDescV2View.setText(dataResult.getAppTip());
    }

    @Override
    public void startLive(int livePosition) {
        super.startLive(livePosition);
        switchLayout(false);
    }


    /**
     * true shows the counter group and second card and moves the pulsing scale onto
     * downloadV2View; false does the reverse. adInfoGroup goes INVISIBLE and keeps its space in
     * the layout, while the counter group collapses with GONE.
     */
    public final void switchLayout(boolean showDownloadNum) {
        if (showDownloadNum) {
            downloadNumGroup.setVisibility(View.VISIBLE);
            adInfoGroup.setVisibility(View.INVISIBLE);
            adInfoGroupV2.setVisibility(View.VISIBLE);

            downloadView.clearAnimation();
            startScale(downloadV2View, 0.85f);
        } else {
            downloadNumGroup.setVisibility(View.GONE);
            adInfoGroup.setVisibility(View.VISIBLE);
            adInfoGroupV2.setVisibility(View.INVISIBLE);

            downloadV2View.clearAnimation();
            startScale(downloadView, 0.85f);
        }
    }

    @Override
    public void updateRewardCountdown(long left) {
        super.updateRewardCountdown(left);

        // Unlike v1, there is no download-record check; the switch happens once the remaining time
        // is at or above recommendShowTime, and guidanceShown stops it repeating.
        if (!guidanceShown && left >= overPageResult.getRecommendShowTime()) {
            switchLayout(true);
            guidanceShown = true;
        }
    }

    // 累计下载量变更动画
    public int currentDownloadNum = 0;
    /**
     * Holds the count last shown by downloadNumView. It is kept apart from lastDownloadNum, which
     * drives the top banner.
     */
    public int lastAnimatedDownloadNum = 0;

    // 动画对象
    public ObjectAnimator scaleXOutAnimator;
    public ObjectAnimator scaleYOutAnimator;
    public ObjectAnimator scaleXInAnimator;
    public ObjectAnimator scaleYInAnimator;
    public AnimatorSet playAnimatorSet;


    @Override
    public void onLiveInfo(LiveVideoDataInfo info) {
        super.onLiveInfo(info);

        if (!upNumInited) {
            upNum = info.getNumMap().getUpNum();
            upNumInited = true;
            loveNumView.setText(upNum + "");
        }

        // 最新用户来了且有变化
        if (info.getNumMap().getUserNum() != 0 && lastUserNum != info.getNumMap().getUserNum()) {
            // The join banner shows only when no joinAnimatorSet animation runs and the top banner
            // is fully transparent. Otherwise lastUserNum is left unchanged, so the same arrival
            // is tried again on the next update.
            if (!isAnimating(joinAnimatorSet) && topDownloadNumLayout.getAlpha() == 0) {
                lastUserNum = info.getNumMap().getUserNum();
                joinInfoView.setText(String.format("%s来了", info.getNumMap().getLastUser()));
                joinAnimatorSet = startIntroAnimation(joinLayout);
            }

        } else if (lastDownloadNum != info.getNumMap().getDownloadNum()) {
            if (!isAnimating(joinAnimatorSet)) {
                lastDownloadNum = info.getNumMap().getDownloadNum();
                // Before the switch, the banner names the app and the count, for example "x1280",
                // and slides in. After it, the banner names the latest downloader with a blank
                // count and takes joinAnimatorSet, so it blocks join banners while it plays.
                if (!guidanceShown) {
                    String appName;
                    if (null != overPageResult) {
                        appName = overPageResult.getAppName();
                    } else {
                        appName = adDetail.adName;
                    }
                    topDownloadNumTitleView.setText(String.format("下载【%s】x", appName));
                    topDownloadNumView.setText(lastDownloadNum + " ");
                    slideIn(topDownloadNumLayout, true);
                } else {
                    topDownloadNumTitleView.setText(String.format("%s正在下载", info.getNumMap().getLastDownloadUser()));
                    topDownloadNumView.setText(" ");
                    joinAnimatorSet = startIntroAnimation(topDownloadNumLayout);
                }
            }

        }
        // 下载量
        if (!downloadNumInited) {
            // Sets the counter text and the animation baseline from the first update only, so that
            // update does not animate.
            lastAnimatedDownloadNum = info.getNumMap().getDownloadNum();
            downloadNumView.setText("x" + info.getNumMap().getDownloadNum() + " ");
            downloadNumInited = true;
        }

        // Count changes before the switch leave the baseline alone, so the first update after the
        // switch animates if the count moved at any point since the first update.
        if (guidanceShown) {
            currentDownloadNum = info.getNumMap().getDownloadNum();
            if (currentDownloadNum != lastAnimatedDownloadNum) {
                lastAnimatedDownloadNum = currentDownloadNum;
                playAnimatorSet = new AnimatorSet();
                if (!playAnimatorSet.isRunning()) {
                    // 缩小动画
                    scaleXOutAnimator = ObjectAnimator.ofFloat(downloadNumView, "scaleX", 1.0f, 0.0f);
                    scaleXOutAnimator.addListener(new RewardCountListener(this));
                    scaleXOutAnimator.setDuration(500);

                    scaleYOutAnimator = ObjectAnimator.ofFloat(downloadNumView, "scaleY", 1.0f, 0.0f);
                    scaleYOutAnimator.setDuration(500);

                    // 放大动画
                    scaleXInAnimator = ObjectAnimator.ofFloat(downloadNumView, "scaleX", 0.0f, 1.0f);
                    scaleXInAnimator.setDuration(500);

                    scaleYInAnimator = ObjectAnimator.ofFloat(downloadNumView, "scaleY", 0.0f, 1.0f);
                    scaleYInAnimator.setDuration(500);

                    // Both shrinks run together over 500 ms, then both grows over 500 ms, so one
                    // change takes about a second. RewardCountListener is attached to the X
                    // shrink.
                    playAnimatorSet.play(scaleXOutAnimator).with(scaleYOutAnimator).before(scaleXInAnimator);
                    playAnimatorSet.play(scaleXInAnimator).with(scaleYInAnimator);
                    playAnimatorSet.start();
                }
            }
        }
    }

    @Override
    public void showResult(OverPageResult dataResult) {
        super.showResult(dataResult);
    }

    @Override
    public void onTapped(int validTap) {
        // Adds one per call whatever validTap is, and only on screen.
        upNum++;
        loveNumView.setText(upNum + "");
    }

    @Override
    public void onDownloadProgress(int progress) {
        super.onDownloadProgress(progress);
        // The progress fill on the second button is applied only from API 23 (M) up; the
        // percentage text is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ButtonProgressHelper.setProgress(downloadV2View, progress);
        }
        downloadV2View.setText(progress + "%");
    }

    @Override
    public void onDownloadPaused() {
        super.onDownloadPaused();
        ButtonProgressHelper.reset(downloadV2View);
        // 按钮展示下载
        downloadV2View.setText(
                overPageResult != null ? overPageResult.getAppButton() : adDetail.downloadTipsText);
    }

    @Override
    public String getPageType() {
        return "download";
    }

}
