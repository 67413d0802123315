/*
 * Plays an ad's voice introduction as a PlaySequence step while a poster list and countdown follow
 * the audio. start prepares the intro views and close control and settles the device volume.
 * playAudio then starts playback plus a timer whose ProgressTicker feeds onPlayProgress.
 * onPlayProgress updates the countdown, reveals the close control and walks infoList cues that
 * change the intro text, scroll or preload posters, and may pause for a question dialog. Natural
 * end, skip and the no-audio timeout all pass through finishPlay before the sequence advances.
 */
package app.voice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.ReportClient;
import app.ad.flow.Playable;
import app.ad.flow.PageState;
import app.ad.flow.PlaySequence;
import app.api.ReportApi;
import app.dialog2.BaseQuestionDialog;
import app.dialog2.DarkExcludeQuestionDialog;
import app.dialog2.ExcludeQuestionDialog;
import app.ad.action.AdPageManager;
import app.ad.action.CountDownTimer2;
import app.ad.action.ImageLoaderHelper;
import app.ad.action.TextViewHelper;

import com.meltara.speech.adapter.FullPosterAdapter;
import com.meltara.speech.adapter.PosterAdapter;
import com.meltara.speech.download.PagerSnapUtil;
import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.volume.VolumeController;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class VoiceReadController implements Playable {
    public Activity activity;
    public FullPosterAdapter fallbackSource;
    /**
     * When false, cues that switch images stop scrolling the list; start sets it back to true.
     */
    public boolean autoScroll;
    public final IAudioStrategy audioStrategy;
    public final VolumeController audioManager;
    public SingleAdDetailResult adResult;
    /**
     * Shared page state from the sequence, set in start; showVolumeDialog and skipToEnd must not
     * run before it.
     */
    public PageState stepHost;
    public final String audioUrl;
    public PageConfig pageConfig;
    /**
     * Set only when a question is to be shown and never cleared in this class, so at most one
     * question dialog is shown per controller.
     */
    public boolean questionShowing;
    public final int totalDuration;
    public String tips;
    public String tipsBold;
    public boolean showTimeText;
    /**
     * True while a question holds playback, so resume() does not restart audio underneath the
     * dialog.
     */
    public boolean paused;
    public final int closeShowTime;
    public int closeMode;
    /**
     * Volume before this controller changed it, or -1 when it has not touched the volume.
     */
    public int savedVolume;
    public boolean volumeCheckEnabled;
    public CountDownTimer2 countDownTimer;
    public List infoList;
    public TextView countdownView;
    public TextView closeView;
    public RecyclerView recyclerView;
    /**
     * Index of the next infoList cue to wait for; prepareIntro resets it to 0.
     */
    public int itemIndex;
    public TextView introView;
    public PosterAdapter pageSource;

    /**
     * Activity setup: the countdown shows plain seconds, posters come from fallbackSource, there
     * is no intro view, and the caller decides whether the volume check runs.
     */
    public VoiceReadController(Activity activity, RecyclerView recyclerView, TextView countdownView, TextView closeView, SingleAdDetailResult adResult, FullPosterAdapter fallbackSource, VolumeController volumeController, boolean volumeCheckEnabled) {
        String str = "";
        this.questionShowing = false;
        this.paused = false;
        this.tips = str;
        this.tipsBold = str;
        this.savedVolume = -1;
        this.volumeCheckEnabled = true;
        this.autoScroll = true;
        this.activity = activity;
        this.showTimeText = true;
        this.closeView = closeView;
        this.recyclerView = recyclerView;
        this.countdownView = countdownView;
        this.fallbackSource = fallbackSource;
        this.audioStrategy = AudioPlayManager.getAudioStrategy();
        this.audioManager = volumeController;
        this.tips = adResult.voicePlayTips != null ? adResult.voicePlayTips.getTips() : str;
        if (adResult.voicePlayTips != null) {
            str = adResult.voicePlayTips.getTipsBold();
        }
        this.tipsBold = str;
        // Duration arrives in seconds; 12.5 becomes 12500 ms, the unit onPlayProgress compares
        // against.
        this.totalDuration = (int) (adResult.advertVoiceIntroduce.duration * 1000.0f);
        this.closeShowTime = adResult.playFirstShowCloseTime;
        this.closeMode = adResult.playFirstShowClose;
        this.infoList = adResult.advertVoiceIntroduce.infoList;
        this.audioUrl = adResult.advertVoiceIntroduce.audio;
        this.volumeCheckEnabled = volumeCheckEnabled;
        this.adResult = adResult;
    }

    public final void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    /**
     * progressSec is treated as milliseconds. Example: totalDuration 15000 and progressSec 4300
     * give elapsedSec 4 and remainingSec 10, since both divisions truncate.
     */
    public final void onPlayProgress(long progressSec) {
        int elapsedSec = (int) (progressSec / 1000);
        int remainingSec = (int) ((((long) this.totalDuration) - progressSec) / 1000);
        // The Activity setup shows "10S"; the poster setup shows the number followed by tips, with
        // tipsBold highlighted in #FFE556.
        if (this.showTimeText) {
            this.countdownView.setText(remainingSec + "S");
        } else {
            TextViewHelper.setHighlightedText(this.countdownView, remainingSec + this.tips, this.tipsBold, "#FFE556");
        }
        // The close control is revealed once elapsed seconds pass closeShowTime strictly; with
        // closeShowTime 5, that is the first tick at 6000 ms or later.
        if (!(this.closeView == null || this.closeView.getVisibility() == View.VISIBLE || elapsedSec <= this.closeShowTime)) {
            this.closeView.setVisibility(View.VISIBLE);
        }
        // At most one cue is consumed per tick, in list order, so two cues that fall due together
        // are handled on consecutive ticks.
        if (this.itemIndex < this.infoList.size()) {
            AdAppIntroduceInfoList info = (AdAppIntroduceInfoList) this.infoList.get(this.itemIndex);
            // Cue times are in seconds; timeLine 3.5 fires on the first tick with a position of at
            // least 3500 ms.
            if (new BigDecimal(progressSec).compareTo(new BigDecimal(info.timeLine).multiply(new BigDecimal(1000))) >= 0) {
                int pos;
                if (this.introView != null) {
                    this.introView.setText(info.text);
                }
                pos = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The first cue, or one that does not switch images, only preloads the poster
                // after the first visible one; later switching cues scroll to that poster while
                // autoScroll is on.
                if (!info.switchImg || this.itemIndex <= 0) {
                    // preload the next poster image
                    Context context;
                    String url;
                    if (this.pageSource != null) {
                        // On the last poster the bounds check finds no next item, and nothing is
                        // loaded.
                        if (pos + 1 < this.pageSource.data.size()) {
                            context = this.recyclerView.getContext();
                            url = (String) this.pageSource.data.get(pos + 1);
                            ImageLoaderHelper.getImageLoader().loadImage(context, url);
                        }
                    } else if (pos + 1 < this.fallbackSource.data.size()) {
                        context = this.recyclerView.getContext();
                        url = (String) this.fallbackSource.data.get(pos + 1);
                        ImageLoaderHelper.getImageLoader().loadImage(context, url);
                    }
                } else if (this.autoScroll) {
                    this.recyclerView.smoothScrollToPosition(pos + 1);
                }
                // A question is considered only with an Activity to host it, a cue that asks for
                // it, and no question already raised.
                if (!(this.activity == null || this.adResult == null || !info.showDuplicatesExcludeQuestion || this.questionShowing)) {
                    try {
                        // Audio and the progress timer stop, so no further cues fire until the
                        // dialog is dismissed.
                        if (this.adResult.duplicatesExcludeQuestion.isShow()) {
                            this.questionShowing = true;
                            this.paused = true;
                            this.audioStrategy.pause();
                            cancelTimer();
                        }
                        BaseQuestionDialog excludeQuestionDialog;
                        // Question type 1 uses the light dialog and any other value the dark one;
                        // either is shown only if the Activity is not finishing.
                        if (this.adResult.duplicatesExcludeQuestion.getQuestionType() == 1) {
                            excludeQuestionDialog = new ExcludeQuestionDialog(this.activity, this.adResult.logId, this.adResult.tagId, this.adResult.duplicatesExcludeQuestion);
                            if (!this.activity.isFinishing() && this.adResult.duplicatesExcludeQuestion.isShow()) {
                                excludeQuestionDialog.show();
                            }
                        } else {
                            excludeQuestionDialog = new DarkExcludeQuestionDialog(this.activity, this.adResult.logId, this.adResult.tagId, this.adResult.duplicatesExcludeQuestion);
                            if (!this.activity.isFinishing() && this.adResult.duplicatesExcludeQuestion.isShow()) {
                                excludeQuestionDialog.show();
                            }
                        }
                        // Dismissal resumes playback through onQuestionDismissed. Any Throwable in
                        // this block is swallowed, and the cue is still counted as handled below.
                        excludeQuestionDialog.setOnDismissListener(dialog -> onQuestionDismissed(dialog));
                    } catch (Throwable th) {
                    }
                }
                this.itemIndex++;
            }
        }
    }

    /**
     * Restarts audio and a new 100L progress timer, the same pair playAudio sets up, and clears
     * paused so resume works again.
     */
    public final void onQuestionDismissed(DialogInterface dialogInterface) {
        this.audioStrategy.replay();
        this.paused = false;
        this.countDownTimer = new CountDownTimer2(100L);
        this.countDownTimer.start(new ProgressTicker(this));
    }

    /**
     * Called from start before any audio plays: it resets the visible intro state and installs the
     * playback-end handler.
     */
    public void prepareIntro(Callback newUserWrapper) {
        if (this.introView != null && this.infoList != null && this.infoList.size() > 0) {
            this.introView.setText(((AdAppIntroduceInfoList) this.infoList.get(0)).text);
        }
        this.countdownView.setVisibility(View.VISIBLE);
        if (this.introView != null) {
            this.introView.setVisibility(View.VISIBLE);
            this.introView.setSelected(true);
        }
        String closeHint = "";
        if (this.closeView != null) {
            // Hidden until onPlayProgress reveals it. Mode 1 labels it 关闭, mode 2 labels it 跳过,
            // and any other mode leaves the label empty.
            this.closeView.setVisibility(View.GONE);
            TextView textView = this.closeView;
            if (this.closeMode == 1) {
                closeHint = " | 关闭";
            } else if (this.closeMode == 2) {
                closeHint = " | 跳过";
            }
            textView.setText(closeHint);
            this.closeView.setOnClickListener(v -> VoiceReadController.this.onSkipClick(newUserWrapper, v));
        }
        this.audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
            }

            // Natural end of the clip: report it as not skipped, then advance the sequence.
            @Override
            public void playEnd(int autoStopVoiceIndex) {
                finishPlay(false);
                ((PlaySequence) newUserWrapper).next();
            }
        });
        this.itemIndex = 0;
    }

    /**
     * skipped picks the reported type: "1" for a natural end, "2" for a skip.
     */
    public void finishPlay(boolean skipped) {
        if (this.adResult != null) {
            String type = "1";
            if (skipped) {
                type = "2";
            }
            ReportApi.reportFinish(this.adResult.logId, this.adResult.tagId, type);
        }
        cancelTimer();
        ReportClient.reportEvent("broadcast_complete");
        if (this.closeView != null) {
            this.closeView.setVisibility(View.GONE);
        }
        this.countdownView.setVisibility(View.INVISIBLE);
        if (this.introView != null) {
            this.introView.setVisibility(View.INVISIBLE);
        }
        // Resetting to -1 after restoring keeps a second call from restoring again.
        if (this.savedVolume > -1) {
            this.audioManager.setVolume(this.savedVolume);
            this.savedVolume = -1;
        }
    }

    /**
     * The dialog shows only if the current volume is under the target share of the maximum;
     * otherwise playback starts at once. Example: rate 50 and max 15 give ratio 0.5 and threshold
     * (int) 7.5 = 7, so a volume of 7 or more skips the dialog. Without config, the default texts
     * are used and the ratio falls back to 0.3.
     */
    public final void showVolumeDialog() {
        PageConfig config = this.stepHost.config;
        VolumeAdjusting volumeAdjusting = config != null ? config.volumeAdjusting : null;
        Context context = this.recyclerView.getContext();
        VolumeAdjusting adjusting = volumeAdjusting;
        if (adjusting == null) {
            adjusting = new VolumeAdjusting("调节音量", "该广告需要播放声音才能正常浏览， 是否将音量跳高到30%", "确认", "不调整", 30, 1);
        }
        ErrorDialog dialog = new ErrorDialog(context);
        String title = adjusting.getTitle();
        if (dialog.titleView != null) {
            dialog.titleView.setText(title);
        }
        String tip = adjusting.getTip();
        if (dialog.tipView != null) {
            dialog.tipView.setText(tip);
        }
        String btn = adjusting.getBtn();
        if (dialog.confirmView != null) {
            dialog.confirmView.setText(btn);
        }
        String cancelBtn = adjusting.getCancelBtn();
        if (dialog.cancelView != null) {
            dialog.cancelView.setText(cancelBtn);
        }
        float ratio = volumeAdjusting != null ? ((float) volumeAdjusting.getClientVolumeRate()) / 100.0f : 0.3f;
        dialog.confirmAction = d -> onVolumeConfirm(ratio, d);
        dialog.cancelAction = d -> onVolumeCancel(d);
        if (audioManager.getVolume() < ((int) (audioManager.getMaxVolume() * ratio))) {
            ReportClient.reportEvent("voice_regulate_view");
            dialog.show();
        } else {
            playAudio();
        }
    }

    private void onVolumeConfirm(float ratio, ErrorDialog dialog) {
        ReportClient.reportEvent("voice_regulate_click");
        // The old volume is saved before it is raised, so finishPlay can put it back.
        savedVolume = audioManager.getVolume();
        audioManager.setVolumeByRatio(ratio);
        playAudio();
        dialog.dismiss();
    }

    /**
     * The timer is started before playback, so ticks begin with the clip.
     */
    public final void playAudio() {
        this.countDownTimer = new CountDownTimer2(100L);
        this.countDownTimer.start(new ProgressTicker(this));
        this.audioStrategy.play(this.audioUrl);
    }

    /**
     * Declining plays at the current volume and leaves savedVolume as it was.
     */
    private void onVolumeCancel(ErrorDialog dialog) {
        ReportClient.reportEvent("voice_regulate_abandon_click");
        playAudio();
        dialog.dismiss();
    }

    /**
     * Mode 2 ends just this step through skipToEnd and reports skiptype 0; any other mode closes
     * all ad pages and reports skiptype 1.
     */
    public final void onSkipClick(Callback newUserWrapper, View view) {
        int skipType;
        if (this.closeMode == 2) {
            skipToEnd(newUserWrapper);
            skipType = 0;
        } else {
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
            skipType = 1;
        }
        ReportClient.reportEventWithParams("broadcast_skip_click", Collections.singletonMap("skiptype", Integer.valueOf(skipType)));
    }

    /**
     * Marks the shared state finished and detaches the audio listener before stopping, so the
     * prepareIntro end handler cannot report and advance a second time.
     */
    public final void skipToEnd(Callback newUserWrapper) {
        this.stepHost.finished = true;
        this.audioStrategy.setAudioListener(null);
        this.audioStrategy.stop();
        finishPlay(true);
        ((PlaySequence) newUserWrapper).next();
    }

    @Override
    public void pause() {
        this.audioStrategy.pause();
    }

    @Override
    public void resume() {
        // While a question dialog holds playback, a host resume must not restart the audio.
        if (!this.paused) {
            this.audioStrategy.replay();
        }
    }

    /**
     * Tear-down without reporting: the listener is detached first, so stopping cannot reach the
     * end-of-play path.
     */
    @Override
    public void stop2() {
        this.audioStrategy.setAudioListener(null);
        this.audioStrategy.stop();
        cancelTimer();
    }

    /**
     * Poster-page setup: the countdown uses the tips text, posters come from posterAdapter and an
     * intro view is present. No Activity is set, so cue questions are never opened, and the volume
     * check stays on.
     */
    public VoiceReadController(RecyclerView recyclerView, TextView countdownView, TextView closeView, TextView introView, SingleAdDetailResult adResult, PosterAdapter posterAdapter, VolumeController audioManager) {
        String str = "";
        this.questionShowing = false;
        this.paused = false;
        this.tips = str;
        this.tipsBold = str;
        this.savedVolume = -1;
        this.volumeCheckEnabled = true;
        this.autoScroll = true;
        this.showTimeText = false;
        this.adResult = adResult;
        this.recyclerView = recyclerView;
        this.countdownView = countdownView;
        this.closeView = closeView;
        this.introView = introView;
        this.pageSource = posterAdapter;
        this.audioStrategy = AudioPlayManager.getAudioStrategy();
        this.audioManager = audioManager;
        this.tips = adResult.voicePlayTips != null ? adResult.voicePlayTips.getTips() : str;
        if (adResult.voicePlayTips != null) {
            str = adResult.voicePlayTips.getTipsBold();
        }
        this.tipsBold = str;
        this.totalDuration = (int) (adResult.advertVoiceIntroduce.duration * 1000.0f);
        this.closeShowTime = adResult.playFirstShowCloseTime;
        this.closeMode = adResult.playFirstShowClose;
        this.infoList = adResult.advertVoiceIntroduce.infoList;
        this.audioUrl = adResult.advertVoiceIntroduce.audio;
    }

    @Override
    public void start(Callback callback) {
        this.stepHost = ((PlaySequence) callback).state;
        this.pageConfig = this.stepHost.config;
        this.autoScroll = true;
        PagerSnapUtil.bindTouchListener(this.recyclerView, this);
        prepareIntro(callback);
        // No usable audio URL, including the literal string "null": the intro stays up for 5 s,
        // and then skipToEnd ends the step, reported as skipped.
        if (TextUtils.isEmpty(this.audioUrl) || this.audioUrl.equals("null")) {
            new Handler().postDelayed(() -> onSkipDelayed(callback), 5000);
        } else if (this.volumeCheckEnabled) {
            boolean muted;
            boolean ringerMuted = true;
            // Zero volume or no page config goes to showVolumeDialog, which still plays directly
            // if the volume already meets the target.
            if (this.audioManager.getVolume() <= 0) {
                muted = true;
            } else {
                muted = false;
            }
            if (muted || this.pageConfig == null) {
                showVolumeDialog();
            } else {
                // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL.
                if (this.audioManager.getAudioManager().getRingerMode() == 2) {
                    ringerMuted = false;
                }
                // in normal ringer mode, or when the dialog is turned off, raise the volume without asking
                if (!ringerMuted || (this.pageConfig.volumeAdjusting != null && this.pageConfig.volumeAdjusting.isShow != 1)) {
                    // The volume is saved even when it is not raised, so finishPlay sets the same
                    // value back. Example: rate 30 and max 15 give threshold 4, so a volume of 3
                    // is raised by ratio 0.3.
                    this.savedVolume = this.audioManager.getVolume();
                    float rate = this.pageConfig != null && this.pageConfig.volumeAdjusting != null ? ((float) this.pageConfig.volumeAdjusting.getClientVolumeRate()) / 100.0f : 0.3f;
                    if (this.savedVolume < ((int) (this.audioManager.getMaxVolume() * rate))) {
                        this.audioManager.setVolumeByRatio(rate);
                    }
                    playAudio();
                    return;
                }
                showVolumeDialog();
            }
        } else {
            playAudio();
        }
    }

    private void onSkipDelayed(Callback newUserWrapper) {
        skipToEnd(newUserWrapper);
    }
}
