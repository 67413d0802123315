/*
 * Download-style live page using the v1 layout. It adds three banners to the base ad card: one
 * when a new user arrives, one naming the latest downloader, and a download counter that slides in
 * while an icon shakes. It also offers a recommend card once during the reward countdown.
 * onLiveInfo compares each update with the last values it saw, so banners animate only on change,
 * and a running join animation holds back the downloader banner. The recommend card opens and
 * closes through LayoutAnimatorUpdateListener, and the static ByFraction helpers interpolate a
 * dimension for a given fraction.
 */
package com.meltara.speech.live;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import java.util.HashMap;

import app.ad.action.CountDownTimer2;
import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;
import animation.LayoutAnimatorUpdateListener;

public class DownloadLivePage extends AdPageBase {

    // 广告推荐
    public View layoutRecommend;
    public TextView positiveButton;
    public TextView negativeButton;

    // 入场提示
    public View layoutJoin;
    public AnimatorSet joinAnimator;
    public int lastUserNum;
    public TextView joinInfoView;

    // 下载量
    public TextView downloadNumView;
    public View layoutDownloadNum;

    // 用户下载提示
    public View layoutDownloadUser;

    public View sixIconView;
    public TextView downloadUserView;
    public AnimatorSet downloadUserAnimator;
    public boolean guidanceShown = false;

    public int lastDownloadNum = 0;

    // 封面、步骤和底部栏, 推荐卡片展开时淡出
    public View coverView;
    public View stepView;
    public View bottomView;
    public String lastDownloadUser;


    public DownloadLivePage(LiveVideoActivityBase context, IVideoPlayer mediaPlayer, CountDownTimer2 rewardRuleTimer) {
        super(context, mediaPlayer, rewardRuleTimer);
    }

    // 按动画进度在两个尺寸之间插值
    public static void setWidthByFraction(DownloadLivePage page, View view, int startDimenRes, int endDimenRes, float fraction) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int start = page.getResources().getDimensionPixelOffset(startDimenRes);
        // Linear interpolation between two dimension resources. For example, start 100px, end
        // 300px and fraction 0.25 give (300-100)*0.25+100 = 150px. The int cast truncates any part
        // pixel.
        layoutParams.width = (int) ((page.getResources().getDimensionPixelOffset(endDimenRes) - start) * fraction + start);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same interpolation as setWidthByFraction, applied to text size in pixels; the int cast makes
     * the size step in whole pixels.
     */
    public static void setTextSizeByFraction(DownloadLivePage page, TextView view, int startDimenRes, int endDimenRes, float fraction) {
        int start = page.getResources().getDimensionPixelOffset(startDimenRes);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ((page.getResources().getDimensionPixelOffset(endDimenRes) - start) * fraction + start));
    }

    public static void setTopMarginByFraction(DownloadLivePage page, View view, int startDimenRes, int endDimenRes, float fraction) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only views whose layout params carry margins are changed; any other view is left as it
        // is without error.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            int start = page.getResources().getDimensionPixelOffset(startDimenRes);
            params.topMargin = (int) ((page.getResources().getDimensionPixelOffset(endDimenRes) - start) * fraction + start);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xlx_voice_activity_live_video_v1;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // The live_page_view report is sent each time views are bound, tagged type 1. The v2 and
        // v3 pages send 2 and 3, because all three return the same page type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("page_type", getPageType());
        ReportClient.reportEventWithParams("live_page_view", params);
        layoutRecommend = findViewById(R.id.xlx_voice_layout_recommend);

        layoutJoin = findViewById(R.id.xlx_voice_layout_join);
        // The banners start fully transparent; the inherited intro and slide animations reveal
        // them, and cancelTasks sets alpha back to 0.
        layoutJoin.setAlpha(0);
        negativeButton = findViewById(R.id.xlx_voice_tv_negative);
        positiveButton = findViewById(R.id.xlx_voice_tv_positive);
        joinInfoView = findViewById(R.id.xlx_voice_tv_join_info);

        downloadNumView = findViewById(R.id.xlx_voice_tv_download_num);
        layoutDownloadNum = findViewById(R.id.xlx_voice_layout_download_num);
        layoutDownloadNum.setAlpha(0);

        sixIconView = findViewById(R.id.xlx_voice_iv_six);
        downloadUserView = findViewById(R.id.xlx_voice_tv_download_user);
        layoutDownloadUser = findViewById(R.id.xlx_voice_layout_download_user);
        layoutDownloadUser.setAlpha(0);

        coverView = findViewById(R.id.xlx_voice_iv_cover);
        stepView = findViewById(R.id.xlx_voice_layout_step);
        bottomView = findViewById(R.id.xlx_voice_layout_bottom);

        startScale(downloadView, 0.9f);
    }

    @Override
    public void cancelTasks() {
        super.cancelTasks();
        // The null checks let cancelTasks run before bindViews has found the views.
        if (layoutJoin != null) {
            layoutJoin.setAlpha(0);
        }
        if (layoutDownloadNum != null) {
            layoutDownloadNum.setAlpha(0);
        }
        if (layoutDownloadUser != null) {
            layoutDownloadUser.setAlpha(0);
        }
    }

    @Override
    public void pollMessages() {
        super.pollMessages();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Both buttons hide the card at once and run the layout animator from 1 to 0 over 400 ms.
        // Quit reports live_guidance_quit_click, while the positive button starts the download
        // flow.
        negativeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                layoutRecommend.setVisibility(View.GONE);
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                animator.setDuration(400);
                animator.addUpdateListener(new LayoutAnimatorUpdateListener(DownloadLivePage.this));
                animator.start();
                ReportClient.reportEvent("live_guidance_quit_click");
            }
        });

        positiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                layoutRecommend.setVisibility(View.GONE);
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                animator.setDuration(400);
                animator.addUpdateListener(new LayoutAnimatorUpdateListener(DownloadLivePage.this));
                animator.start();
                onDownloadClicked();
            }
        });

    }

    @Override
    public void updateRewardCountdown(long left) {
        super.updateRewardCountdown(left);

        // Needs setData first, since overPageResult and downloadTask are read without null checks.
        // Nothing in this class resets guidanceShown, so the card shows at most once. It fires on
        // the first tick whose remaining time is at or above recommendShowTime and when the task
        // has no download record. For example, a threshold of 20 with a first tick of 30 shows it
        // at once.
        if (!guidanceShown && left >= overPageResult.getRecommendShowTime() && !downloadTask.hasDownloadRecord()) {
            ReportClient.reportEvent("live_guidance_view");
            layoutRecommend.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(400);
            animator.addUpdateListener(new LayoutAnimatorUpdateListener(this));
            animator.start();
            guidanceShown = true;
        }
    }

    @Override
    public void showOverPage(OverPageResult dataResult) {
        super.showOverPage(dataResult);

        negativeButton.setText(dataResult.getCancelButton());
        positiveButton.setText(dataResult.getDownloadButton());
    }

    @Override
    public void onLiveInfo(LiveVideoDataInfo info) {
        super.onLiveInfo(info);

        // 实时更新下载量
        downloadNumView.setText(String.format("%d ", info.getNumMap().getDownloadNum()));

        // 最新用户来了且有变化
        if (info.getNumMap().getUserNum() != 0 && lastUserNum != info.getNumMap().getUserNum()) {
            // The count is recorded before the animation check. A user arriving while the banner
            // still animates has the name written into the text but gets no animation of its own.
            lastUserNum = info.getNumMap().getUserNum();
            joinInfoView.setText(String.format("%s来了", info.getNumMap().getLastUser()));
            if (!isAnimating(joinAnimator)) {
                joinAnimator = startIntroAnimation(layoutJoin);
            }
        }

        // Needs a non-empty name that differs from the last one. The name is recorded even when
        // the banner is held back by a running join or downloader animation, so that name is not
        // shown later.
        if (!TextUtils.isEmpty(info.getNumMap().getLastDownloadUser()) && !TextUtils.equals(lastDownloadUser, info.getNumMap().getLastDownloadUser())) {
            lastDownloadUser = info.getNumMap().getLastDownloadUser();
            downloadUserView.setText(String.format("%s正在下载", lastDownloadUser));
            if (!isAnimating(joinAnimator) && !isAnimating(downloadUserAnimator)) {
                downloadUserAnimator = startIntroAnimation(layoutDownloadUser);
            }
        }

        // 下载量有变化
        if (lastDownloadNum != info.getNumMap().getDownloadNum()) {
            lastDownloadNum = info.getNumMap().getDownloadNum();
            // 执行抖动动画
            Animation animation = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(800);
            animation.setInterpolator(new CycleInterpolator(2));
            animation.setRepeatCount(2);
            sixIconView.startAnimation(animation);

            // Slides in on every change of the count, with no check for an animation already
            // running.
            slideIn(layoutDownloadNum, false);
        }
    }

    @Override
    public String getPageType() {
        return "download";
    }

}
