/*
 * Drives one video ad page inside a PlaySequence. start binds the views and audio listener, begins
 * playback and posts CountdownTask, whose ticks call updateCountdown with the player position.
 * Each tick redraws the remaining seconds and reveals the skip control after skipDelay seconds. At
 * the configured position it pauses once to show an exclude-question dialog, and dismissing that
 * dialog restarts video and countdown. Playback ends either at playEnd or through a skip click;
 * both run completeVideo to report the finish and hide the controls before the sequence moves on.
 */
package video.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.ReportApi;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

import app.dialog2.BaseQuestionDialog;
import app.dialog2.DarkExcludeQuestionDialog;
import app.dialog2.ExcludeQuestionDialog;

import app.ad.flow.PageState;
import app.ad.flow.PlaySequence;
import app.ad.flow.Playable;

import java.util.Collections;

import app.ad.ReportClient;

import app.ad.action.AdPageManager;
import app.ad.action.CountDownTimer2;
import app.ad.action.TextViewHelper;

public class VideoAdPresenter implements Playable {

    public Activity activity;
    public SingleAdDetailResult adDetail;
    public TextView countdownView;
    public TextView skipView;

    public String countdownSuffix;
    public String countdownUnit;
    /**
     * Type 1 labels the skip control close and closes all ad pages on click. Type 2 labels it skip
     * and advances the sequence. Other values show no label and close all ad pages like 1.
     */
    public int skipType;
    /**
     * Whole seconds of playback after which the skip control appears.
     */
    public final int skipDelay;
    public IVideoPlayer videoPlayer;
    public CheckBox checkBox;
    public int pageType;

    public PageState pageCallback;
    public IAudioListener audioListener;

    /**
     * Null whenever no countdown is running; cancelCountdown resets it, and start and
     * onQuestionDismissed replace it.
     */
    public CountDownTimer2 countdownTimer;

    /**
     * questionShown is read from the ad once and gates the dialog. questionTriggered limits it to
     * one showing per presenter. questionShowing stops resume from restarting playback under the
     * dialog.
     */
    public boolean questionShown = false;
    public boolean questionTriggered = false;
    public boolean questionShowing = false;


    public VideoAdPresenter(Activity activity, SingleAdDetailResult adDetail, TextView countdownView, TextView skipView, CheckBox checkBox, String countdownSuffix, String countdownUnit, int skipType, int skipDelay, IVideoPlayer videoPlayer, int pageType) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.countdownView = countdownView;
        this.skipView = skipView;
        this.countdownSuffix = countdownSuffix;
        this.countdownUnit = countdownUnit;
        this.skipType = skipType;
        this.skipDelay = skipDelay;
        this.videoPlayer = videoPlayer;
        this.checkBox = checkBox;
        this.pageType = pageType;
        questionShown = adDetail.duplicatesExcludeQuestion.isShow();
    }


    /**
     * Positions are divided by 1000 and truncated. Example: duration 30000 and position 12500 give
     * elapsed 12 and remaining 17. With skipDelay 5, the skip control appears at the first tick
     * from position 6000 on.
     */
    public final void updateCountdown(long currentPosition) {


        // Returns before touching any view until the player reports a positive duration.
        if (videoPlayer.getDuration() <= 0L) return;

        int elapsedSec = (int) (currentPosition / 1000L);
        int remainingSec = (int) ((videoPlayer.getDuration() - currentPosition) / 1000L);


        TextViewHelper.setHighlightedText(countdownView, remainingSec + countdownSuffix, countdownUnit, "#FFE556");
        if (skipView.getVisibility() != View.VISIBLE && elapsedSec > skipDelay) {
            skipView.setVisibility(View.VISIBLE);
        }


        // The dialog path needs an activity and ad, questionShown set, no earlier trigger, and a
        // position at or past the ad's question time.
        if (activity == null || adDetail == null || !questionShown || questionTriggered || currentPosition < adDetail.duplicatesExcludeQuestion.getShowDuplicatesExcludeQuestionTime()) {
            return;
        }

        try {
            // Pausing and cancelling the countdown stop further ticks while the dialog is up;
            // onQuestionDismissed resumes both.
            if (adDetail.duplicatesExcludeQuestion.isShow()) {
                questionTriggered = true;
                questionShowing = true;
                videoPlayer.pause();
                cancelCountdown();
            }


            BaseQuestionDialog excludeDialog;
            // Question type 1 uses ExcludeQuestionDialog and any other type the dark variant;
            // either is shown only while the activity isn't finishing.
            if (adDetail.duplicatesExcludeQuestion.getQuestionType() == 1) {
                excludeDialog = new ExcludeQuestionDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);

                if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                    excludeDialog.show();
                }

            } else {
                excludeDialog = new DarkExcludeQuestionDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                    excludeDialog.show();
                }
            }
            excludeDialog.setOnDismissListener(dialog -> onQuestionDismissed(dialog));
        } catch (Throwable ignored) {

        }


    }


    /**
     * A new timer is needed because the trigger path cancelled and nulled the old one.
     */
    public final void onQuestionDismissed(DialogInterface dialog) {
        videoPlayer.restart();
        questionShowing = false;
        countdownTimer = new CountDownTimer2(100);
        countdownTimer.post(new CountdownTask(this));
    }

    /**
     * Type 2 marks the sequence state finished and clears the audio listener before stopping, so
     * playEnd can't also report and advance. It then reports a skipped finish, moves to the next
     * item and reports skiptype 0. Every other type closes all ad pages and reports skiptype 1.
     */
    public final void onSkipClick(Playable.Callback callback, View v) {
        int skipTypeValue = 1;
        if (skipType == 2) {
            pageCallback.finished = true;
            videoPlayer.setAudioListener(null);
            videoPlayer.stop();
            completeVideo(true);
            ((PlaySequence) callback).next();
            skipTypeValue = 0;
        } else {
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
        }

        ReportClient.reportEventWithParams("videoapp_skip_click",
                Collections.singletonMap("skiptype", skipTypeValue));

    }

    /**
     * Reports finish status "2" for a skip and "1" for a natural end, detaches the listener, stops
     * the countdown, logs completion with the page type, and hides the skip, countdown and
     * checkbox views.
     */
    public void completeVideo( boolean skipped) {
        if (adDetail != null) {
            ReportApi.reportFinish(
                    adDetail.logId,
                    adDetail.tagId,
                    skipped ? "2" : "1"
            );

        }

        videoPlayer.removeAudioListener(audioListener);
        // Requires start to have run: a null pageCallback throws here.
        pageCallback.getClass();

        cancelCountdown();


        ReportClient.reportEventWithParams("video_complete", Collections.singletonMap("page_type", pageType));
        skipView.setVisibility(View.GONE);
        countdownView.setVisibility(View.INVISIBLE);
        checkBox.setVisibility(View.INVISIBLE);

    }


    public void bindSkipView(Playable.Callback callback) {
        checkBox.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.GONE);
        skipView.setText(skipType == 1 ? " | 关闭" : skipType == 2 ? " | 跳过" : "");
        skipView.setOnClickListener(v -> onSkipClick(callback, v));

        // playEnd reports a natural finish and advances the sequence; callback must be a
        // PlaySequence for the cast to hold.
        audioListener = new IAudioListener() {

            @Override
            public void playReady() {

            }

            @Override
            public void playEnd(int type) {
                completeVideo( false);
                ((PlaySequence) callback).next();
            }
        };

        videoPlayer.setAudioListener(audioListener);
    }


    /**
     * Can be called with no timer running; it always leaves the field null.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }



    @Override
    public void pause() {
        videoPlayer.pause();
    }

    /**
     * While the question dialog is up, resuming leaves the video paused, so that dismissal
     * restarts it.
     */
    @Override
    public void resume() {
        if (!questionShowing){
            videoPlayer.restart();
        }

    }

    /**
     * Stops without reporting or hiding views, unlike completeVideo.
     */
    @Override
    public void stop2() {
        cancelCountdown();
        videoPlayer.stop();

    }

    /**
     * callback must be a PlaySequence; its state is kept for the skip path and completeVideo.
     * Views and the listener are bound before play, so the first tick and playEnd find them ready.
     */
    @Override
    public void start(Playable.Callback callback) {
        pageCallback = ((PlaySequence) callback).state;
        bindSkipView(callback);
        countdownTimer = new CountDownTimer2(100);
        countdownTimer.post(new CountdownTask(this));
        videoPlayer.play();

        ReportClient.reportEventWithParams("videoapp_page_view", Collections.singletonMap("page_type", pageType));
    }
}
