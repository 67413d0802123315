/*
 * Sets up a keep-awake live video ad page. It reads the ad detail and optional end-page result
 * from the launching intent, inflates the layout and lets the subclass bind views. It then creates
 * and prepares the video player and a polling timer. The end page is either requested by log id or
 * shown at once from the intent data. Playback state is saved on stop and restored on start, and
 * the player and timer are released on destroy.
 */
package com.meltara.speech.page;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

import app.ad.action.CountDownTimer2;
import app.ad.action.ScreenHelper;
import app.api.ReportApi;
import app.api.ResultApi;
import app.listener.LiveVideoV2ResultCallback;

import api.callback.DefaultHttpCallback;

import com.meltara.speech.ui.BaseActivity;

// 直播视频页面的基类
public abstract class LiveVideoActivityBase extends BaseActivity {
    public IVideoPlayer videoPlayer;
    public CountDownTimer2 pollingTimer;
    public SingleAdDetailResult adDetail;
    public long pauseTime;
    public OverPageResult overPageResult;
    public boolean resumeOnStart = false;

    public abstract void setupViews();

    public boolean started = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenHelper.setupScreen(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");

        setContentView(R.layout.xlx_voice_activity_live_video_style1_v2);

        // Called after setContentView so subclasses can look up views from the inflated layout.
        setupViews();

        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.prepare();
        //创建定时器
        pollingTimer = new CountDownTimer2(200L);
        // 没有结束页数据时先请求，否则直接使用传入的数据
        SpeechVoiceLiveVideoV2Activity activity = (SpeechVoiceLiveVideoV2Activity) this;
        OverPageResult overPage = activity.overPageResult;
        if (overPage == null) {
            // With neither an end-page result nor an ad detail, nothing is requested or shown.
            if (activity.adDetail != null) {
                new ResultApi().queryOverPage(activity.adDetail.logId, new LiveVideoV2ResultCallback(activity));
            }
        } else {
            // The request time from the passed-in result is stored on the activity before the live
            // view is built from both objects.
            activity.requestTime = overPage.getRequestTime();
            activity.showVideoLive(new VideoLiveBean(activity.adDetail, activity.overPageResult));
        }
        if (adDetail != null) {
            ReportApi.queryLog(adDetail.logId, new DefaultHttpCallback());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        pollingTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (resumeOnStart) {
            videoPlayer.restart();
            resumeOnStart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The boolean returned by pause() is kept and consumed once in onStart, which restarts the
        // player when it was true and then clears it.
        resumeOnStart = videoPlayer.pause();
    }
}
