/*
 * Runs a live-stream ad page: a subclass supplies the layout and page type, and onCreate binds
 * views, sets up the player and listeners, then starts the page from intent data or a server
 * request. onOverPageLoaded starts the stream, a 200 ms throttle timer and a message poll loop, in
 * which PollCallback feeds fetched messages into pendingMessages and reschedules itself.
 * drainMessages moves those messages into the comment list and drives the reward countdown from
 * the player's position. Playback failures are retried up to three times, unless pollActive, which
 * is shared with PollCallback, has been cleared by a network error.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.dialog.PhrasesPopup;
import com.meltara.speech.download.EmojiPanel;
import com.meltara.speech.download.KeyboardUtils;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.ui.BaseActivity;
import com.meltara.speech.ui.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.api.ReportApi;
import app.api.ResultApi;

import api.callback.DefaultHttpCallback;
import api.callback.ResponseCallback;

import app.ad.action.AdPageManager;
import app.ad.action.AdShowStats;
import app.ad.action.CountDownTimer2;
import app.ad.action.DebouncedClickListener;
import app.ad.action.EmojiTouchListener;
import app.ad.action.ImageLoaderHelper;
import app.ad.action.ScreenHelper;
import app.ad.action.ToastUtils;

import retrofit2.Call;
import com.meltara.speech.live.GradientTextSpan;

import app.listener.DelegatingRunnable;
import listener.LoadExitListener;
import listener.LoadRetryListener;
import listener.PlayExitListener;
import listener.PlayRetryListener;
import app.listener.RewardCallback;
import app.listener.ShowViewRunnable;
import app.listener.ViewVisibilityAnimListener;

import app.ad.AdServiceClient;
import app.ad.ReportClient;

public abstract class LiveVideoActivity extends BaseActivity {

    /**
     * Seconds of playback after which the reward is requested, taken from the server's request
     * time and compared with the player's position divided by 1000.
     */
    public long rewardTime;

    public static final int DEFAULT_INDEX = 0;
    public TextureView playerView;
    public AspectRatioFrameLayout ratioLayout;
    public RecyclerView commentList;
    public ImageView liveIcon;
    public TextView liveName;
    public TextView watchCount;
    public View rootView;
    public CountDownTimer2 throttle;
    public SingleAdDetailResult adDetail;
    public View commentLayout;
    public TextView commonWordsView;
    public View sendMsgLayout;
    public EditText inputEdit;
    public TextView sendView;
    public ViewGroup adInfoLayout;
    public TextView sendMsgHint;
    public XlxVoiceLoveLayout loveLayout;
    public TextView loveNumber;
    public CommentAdapter commentAdapter;
    /**
     * Messages fetched by the poll but not yet shown, in display order; drainMessages removes them
     * one at a time.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> pendingMessages = new LinkedList<>();
    public boolean keyboardShown = false;
    public Runnable pollRunnable;
    public Call<HttpResponse<LiveVideoDataInfo>> pollCall;
    /**
     * Elapsed-realtime timestamp of the last drainMessages pass that was allowed to dequeue, used
     * to space messages about 700 ms apart.
     */
    public long lastMsgTime;
    /**
     * Once true, the countdown stops being updated and the reward request is not sent again; it is
     * saved across recreation.
     */
    public boolean rewardGranted = false;
    public TextView countDownView;
    public View dividerLine;
    public View closeView;
    public OverPageResult overPageResult;
    /**
     * Highest message id already received, sent as maxMsgId so the server returns only newer
     * messages; "0" is used before the first poll.
     */
    public String lastMsgId = "0";
    public ViewGroup tagLayout;
    public View bufferingView;
    public Runnable bufferingRunnable;
    public ViewGroup emojiContainer;
    public EmojiPanel emojiPanel;
    public IVideoPlayer player;
    public ErrorDialog errorDialog;
    public int loveCount = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Runnable hideRunnable;

    public AnimatorSet animatorSet;
    /**
     * Cleared by PollCallback when a poll fails with an IOException; while false, playback errors
     * open the error dialog instead of retrying.
     */
    public boolean pollActive = true;
    /**
     * Playback retries made so far; it is never reset in this class, so at most three automatic
     * retries happen over the page's lifetime.
     */
    public int retryCount;
    public Runnable retryRunnable;
    /**
     * Delay between polls in milliseconds; it keeps the 1000 default until the server supplies an
     * interval.
     */
    public int pollInterval = 1000;
    private static final String STATE_SUFFICE = "STATE_SUFFICE";

    /**
     * Posts the next fetchMessages after pollInterval, replacing pollRunnable so onDestroy can
     * cancel the latest one. A finishing or destroyed page ends the poll chain here.
     */
    public final void schedulePoll() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        pollRunnable = this::fetchMessages;
        mainHandler.postDelayed(pollRunnable, pollInterval);
    }

    /**
     * Static setter used by PollCallback; it returns the value it stored.
     */
    public static boolean setPollActive(LiveVideoActivity activity, boolean active) {
        activity.pollActive = active;
        return active;
    }

    /**
     * Posts the comment with the ad id and the slot's nickname, or an empty nickname when no slot
     * is set. Only failures are reported, as a toast. The emoji panel, input row and keyboard are
     * closed right away, without waiting for the server's reply.
     */
    public final void sendComment(String content) {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        client.submitFeedback(adDetail.adId,
                content,
                adSlot != null ? adSlot.getNickname() : "").enqueue(new DefaultHttpCallback() {
            @Override
            public void onError(ApiError error) {
                super.onError(error);
                ToastUtils.showToast(error.msg);
            }
        });
        emojiPanel.hidePanel(false);
        sendMsgLayout.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Needs bindViews to have run first, because it uses playerView, ratioLayout, emojiContainer
     * and inputEdit.
     */
    public void initPlayer() {
       player = VideoPlayerFactory.newVideoPlayer(this);
       player.setVideoTextureView(playerView);
       player.attachRatioFrameLayout(ratioLayout);
       player.setAudioListener(new IVideoListener() {
           @Override
           public void playReady() {
               if (bufferingRunnable != null) {
                   mainHandler.removeCallbacks(bufferingRunnable);
                   bufferingRunnable = null;
               }
               bufferingView.setVisibility(View.GONE);
           }

           @Override
           public void onPlayBuffering() {
               if (bufferingRunnable != null) {
                   mainHandler.removeCallbacks(bufferingRunnable);
               }
               bufferingRunnable = new ShowViewRunnable(LiveVideoActivity.this);
               mainHandler.postDelayed(bufferingRunnable, 800L);
           }

           @Override
           public void playEnd(int errorCode) {
               showCloseControls();

               if (bufferingRunnable != null) {
                   mainHandler.removeCallbacks(bufferingRunnable);
                   bufferingRunnable = null;
               }
               bufferingView.setVisibility(View.GONE);

               if (pollActive &&
                       errorCode != 2002 &&
                       errorCode != 2001 &&
                       (errorDialog == null || !errorDialog.isShowing()) &&
                       retryCount < 3) {
                   scheduleRetry();
               } else {
                   showPlayError(LiveVideoActivity.this);
               }
           }
       });
       // Throttle period of 200 ms; onOverPageLoaded starts it.
       throttle = new CountDownTimer2(200L);
       emojiPanel = new EmojiPanel(this)
               .attachTo(emojiContainer);
       emojiPanel.editText = inputEdit;
       inputEdit.setOnTouchListener(new EmojiTouchListener(emojiPanel));
       emojiPanel.anchorView = findViewById(R.id.xlx_voice_placeholder);
    }

    /**
     * Each retry waits a little longer: the first runs after 100 ms, the second after 200 ms and
     * the third after 300 ms. Any retry still pending is cancelled so only one is queued at a
     * time.
     */
    public void scheduleRetry() {
        retryCount ++;
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
        }
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // The stream URL is set again before each attempt; the started2 flag decides
                // between playing at once and only preparing.
                player.setMediaUrl(overPageResult.getLiveStream());
                if (started2) {
                    player.play();
                } else {
                    player.prepare();
                }
            }
        };
        mainHandler.postDelayed(retryRunnable, retryCount * 100L);
    }

    /**
     * Reuses one ErrorDialog per activity so repeated failures do not stack dialogs. It relabels
     * the dialog as a playback failure with Exit and Retry actions, and checks each text view for
     * null because the dialog may not have inflated it.
     */
    public static void showPlayError(final LiveVideoActivity activity) {
        ErrorDialog dialog = activity.errorDialog;
        if (dialog == null) {
            dialog = new ErrorDialog(activity);
        }
        activity.errorDialog = dialog;
        if (activity.errorDialog.titleView != null) {
            activity.errorDialog.titleView.setText("播放失败");
        }
        if (activity.errorDialog.tipView != null) {
            activity.errorDialog.tipView.setText("直播加载失败，请检查网络连接状态");
        }
        if (activity.errorDialog.cancelView != null) {
            activity.errorDialog.cancelView.setText("退出");
        }
        if (activity.errorDialog.confirmView != null) {
            activity.errorDialog.confirmView.setText("重试");
        }
        activity.errorDialog.cancelAction = new PlayExitListener(activity);
        activity.errorDialog.confirmAction = new PlayRetryListener(activity);
        activity.errorDialog.show();
    }

    public abstract String getPageType();

    public abstract int getLayoutId();

    /**
     * The first element's id becomes lastMsgId before the list is reversed, so that element is
     * queued last. The reversal changes the list returned by getImList in place. An empty or null
     * list leaves lastMsgId unchanged.
     */
    public void showLiveInfo(LiveVideoDataInfo data) {
        watchCount.setText(String.format("%d人观看", data.getNumMap().getUserNum()));
        List<LiveVideoDataInfo.ImListDTO> imList = data.getImList();
        if (imList != null && !imList.isEmpty()) {
            lastMsgId = imList.get(0).getMsgId();
            Collections.reverse(imList);
            pendingMessages.addAll(imList);
        }
    }

    /**
     * Called repeatedly through the throttle. It dequeues one message when more than three are
     * waiting or more than 700 ms have passed. For example, with two queued and the last pass 500
     * ms ago, nothing is shown. lastMsgTime is refreshed even when the queue turns out empty.
     */
    public void drainMessages() {
        if (pendingMessages.size()>3 || SystemClock.elapsedRealtime() - lastMsgTime> 700L) {
            LiveVideoDataInfo.ImListDTO message = pendingMessages.poll();
            if (message != null) {
                commentAdapter.data.add(message);
                commentAdapter.notifyItemInserted(commentAdapter.data.size() - 1);
                commentList.scrollToPosition(commentAdapter.data.size()-1);
            }
            lastMsgTime = SystemClock.elapsedRealtime();
        }
        if (!rewardGranted) {
            // The player position is in milliseconds; for example, 12345 ms becomes 12 seconds.
            updateCountDown(player.getCurrentPosition() / 1000L);
        }
    }

    public void bindViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);
        rootView = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsView = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        inputEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendView = findViewById(R.id.xlx_voice_tv_send);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendMsgHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeView = findViewById(R.id.xlx_voice_iv_close);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        bufferingView = findViewById(R.id.xlx_voice_layout_buffing);
        // Spins the buffering icon around its own centre once every 600 ms, forever, at a steady
        // linear speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateAnimation);
        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);
        // The send-emoji button must make the input row visible itself, because the panel alone
        // does not show sendMsgLayout.
        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendMsgLayout.setVisibility(View.VISIBLE);
                emojiPanel.showPanel();
            }
        });
        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                emojiPanel.showPanel();
            }
        });
    }

    public void bindListeners() {
        sendMsgHint.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                KeyboardUtils.showKeyboard(LiveVideoActivity.this, inputEdit);
                ReportClient.reportEvent("live_comment_click");
            }
        });
        rootView.setOnClickListener(this::onRootClick);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button looks active only while the input has text; sendMessage ignores
                // empty input in any case.
                if (TextUtils.isEmpty(s)) {
                    sendView.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
                } else {
                    sendView.setBackgroundResource(R.drawable.xlx_voice_live_video_send_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendMessage();
            }
        });
        commonWordsView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("live_phrases_click");

                // Common phrases come from the page data. If that data is not loaded yet, the
                // click loads it instead, and the user must tap again to see the popup. A null
                // phrase list clears the popup's old entries.
                if (overPageResult != null) {
                    PhrasesPopup popup = new PhrasesPopup(LiveVideoActivity.this);
                    // Picking a phrase posts it straight away as a comment.
                    popup.listener = s -> sendComment(s);
                    List<String> commonWords = overPageResult.getCommonWords();
                    PhrasesPopup.PhrasesAdapter adapter = popup.adapter;
                    if (commonWords == null) {
                        adapter.data.clear();
                    } else {
                        adapter.data = commonWords;
                    }
                    adapter.notifyDataSetChanged();
                    popup.showAtLocation((View) findViewById(android.R.id.content),
                            Gravity.BOTTOM,
                            0,
                            0);
                } else {
                    loadOverPage();
                }
            }
        });
        KeyboardUtils.observeKeyboardHeight(this, this::onKeyboardHeightChanged);
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("live_quit_click");
                AdPageManager.Holder.INSTANCE.closeAllAdPages();
            }
        });
        // The keyboard's Send action goes through the same path as the send button.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Inflates one tag view per ad tag. Passing false for attachToRoot uses tagLayout's layout
     * parameters, and addView then attaches the view explicitly.
     */
    public void bindOverPage(OverPageResult overPageResult) {
        ImageLoaderHelper.getImageLoader().loadImage(this, overPageResult.getSponsorLogo(), liveIcon);
        liveName.setText(overPageResult.getAdName());
        sendMsgHint.setText(overPageResult.getChetTip());
        for (OverPageResult.AdTagDTO adTag : overPageResult.getAdTags()) {
            View container = getLayoutInflater().inflate(
                    R.layout.xlx_voice_layout_live_video_tag,
                    tagLayout,
                    false
            );
            ImageView tagIcon = container.findViewById(R.id.xlx_voice_iv_tag_icon);
            ImageLoaderHelper.getImageLoader().loadImage(this, adTag.getIcon(), tagIcon);
            TextView textView = container.findViewById(R.id.xlx_voice_tv_tag);
            textView.setText(adTag.getText());
            tagLayout.addView(container);
        }
    }

    /**
     * Does nothing here. onRootClick calls it with the new total after each like, but only when
     * loveNumber exists.
     */
    public void onLoveCountChanged(int count) {

    }

    /**
     * isStarted also counts an animator that is still waiting out a start delay.
     */
    public boolean isAnimatorActive(Animator animator) {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    /**
     * If no slide is running and the view is not fully visible, the view is made opaque and slides
     * in over 800 ms from one width off-screen: left when isFromLeft is true, right when it is
     * false. In every other case, only the delayed hide is scheduled.
     */
    public void animateSlide(final View view, final boolean isFromLeft) {
        if (!isAnimatorActive(animatorSet) && view.getAlpha() != 1f) {
            view.setAlpha(1f);
            animatorSet = new AnimatorSet();
            ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, "translationX",
                    view.getWidth() * (isFromLeft ? -1 : 1), 0f);
            moveAnim.setDuration(800);
            animatorSet.playSequentially(moveAnim);
            animatorSet.addListener(new ViewVisibilityAnimListener(this, view, isFromLeft));
            animatorSet.start();
        } else {
            hideAfterDelay(view, isFromLeft);
        }
    }

    /**
     * Any earlier pending hide is cancelled, so only the latest call fades the view, 3 s after
     * that call. A left-side view only fades over 200 ms. A right-side view fades while sliding
     * one width to the right over 400 ms.
     */
    public final void hideAfterDelay(final View view, final boolean isFromLeft) {
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideRunnable = null;
                if (isFromLeft) {
                    view.animate().alpha(0f).setDuration(200).start();
                } else {
                    AnimatorSet fadeOutSet = new AnimatorSet();
                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    ObjectAnimator moveAnim= ObjectAnimator.ofFloat(view, "translationX", 0f, view.getWidth());
                    fadeOutSet.setDuration(400);
                    fadeOutSet.playTogether(fadeAnim, moveAnim);
                    fadeOutSet.start();
                }
            }
        };
        mainHandler.postDelayed(hideRunnable, 3000);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Screen setup and the keep-screen-on flag come before super.onCreate.
        ScreenHelper.setupScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        // The order matters. Views are bound before initPlayer uses them, and the listeners are
        // set after the emoji panel exists.
        setContentView(getLayoutId());
        bindViews();
        initPlayer();
        bindListeners();
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        // The assignment inside the condition restores rewardGranted from saved state. If the
        // reward was already earned, the close controls and the reward text are shown, and the
        // countdown is skipped.
        if(savedInstanceState != null && (rewardGranted = savedInstanceState.getBoolean(STATE_SUFFICE, false))) {
            showCloseControls();
            countDownView.setText("已获得奖励");
        }

        if (adDetail != null) {
            AdShowStats.reportAdShow("" + adDetail.advertType, adDetail.taskType + "", "ad_page");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", "11");
        params.put("landing_type", 0);
        params.put("page_type", getPageType());
        ReportClient.reportEventWithParams("landing_page_view", params);

        if (adDetail != null) {
            ReportApi.queryLog(adDetail.logId, new DefaultHttpCallback());
        }

        // Page data passed in the intent starts playback at once. Otherwise it is fetched, and
        // onOverPageLoaded runs only if the request succeeds.
        if (overPageResult != null) {
            onOverPageLoaded(overPageResult);
        } else {
            loadOverPage();
        }
    }

    public final void showCloseControls() {
        dividerLine.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs adDetail, which supplies adId for the first poll request. Each PollCallback reply
     * schedules the next poll, so this call starts the whole poll loop.
     */
    public void onOverPageLoaded(OverPageResult overPageResult) {
        rewardTime = overPageResult.getRequestTime();
        player.setMediaUrl(overPageResult.getLiveStream());
        player.play();
        bindOverPage(overPageResult);
        throttle.start(new DelegatingRunnable(this));
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("maxMsgId", lastMsgId);
        (pollCall = client.api.fetchMessages(client.buildRequestData(params)))
                .enqueue(new PollCallback(this));
        // Unless the page says to show the close button from the start (getShowClose() == 1), the
        // button appears after closeShowTime seconds; for example, 5 becomes 5000 ms.
        if (overPageResult.getShowClose() != 1) {
            mainHandler.postDelayed(this::showCloseControls, overPageResult.getCloseShowTime() * 1000L);
        }
        // The emoji list comes as one space-separated string, with each token becoming one emoji.
        emojiPanel.setEmojis(Arrays.asList(overPageResult.getEmojiList().split(" ")));
    }

    /**
     * Only ads whose downloadAction is "1" pulse. The view scales up to the given factor and back
     * around its centre in 500 ms halves, forever.
     */
    public void startPulse(View view, float scale) {
        if (adDetail == null || !adDetail.downloadAction.equals("1")) {
            return;
        }
        Animation scaleAnim = new ScaleAnimation(1, scale,
                1, scale,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F);
        scaleAnim.setDuration(500L);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(-1);
        view.startAnimation(scaleAnim);
    }

    /**
     * Slides the view in from the left over 800 ms, then fades it out over 200 ms after a further
     * 3 s. The set is returned so callers can cancel it.
     */
    public AnimatorSet slideInAnimation(final View view) {
        view.setAlpha(1f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationX",
                view.getWidth() * -1f, 0f);
        translateAnim.setDuration(800);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaAnim.setDuration(200);
        alphaAnim.setStartDelay(3000);
        animatorSet.playSequentially(translateAnim, alphaAnim);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * The loading dialog is created once and reused.
     */
    public final void loadOverPage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        new ResultApi().queryOverPage(adDetail.logId, new ResponseCallback<OverPageResult>() {
            @Override
            public void onError(ApiError error) {
                dismissLoadingDialog();
                // On failure, the dialog offers Exit and Reload; the actions are given the dialog
                // so they can act on it.
                ToastUtils.showToastIfEnabled(error.msg, false);
                ErrorDialog dialog = new ErrorDialog(LiveVideoActivity.this);
                if (dialog.titleView != null) {
                    dialog.titleView.setText("加载失败");
                }
                if (dialog.tipView != null) {
                    dialog.tipView.setText("直播间数据加载失败，请检查网络连接状态");
                }
                if (dialog.cancelView != null) {
                    dialog.cancelView.setText("退出");
                }
                dialog.cancelAction = new LoadExitListener(LiveVideoActivity.this, dialog);
                if (dialog.confirmView != null) {
                    dialog.confirmView.setText("重新加载");
                }
                dialog.confirmAction = new LoadRetryListener(LiveVideoActivity.this, dialog);
                dialog.show();
            }

            @Override
            public void onSuccess(OverPageResult overPageResult) {
                dismissLoadingDialog();
                LiveVideoActivity.this.overPageResult = overPageResult;
                // The poll interval is taken from this reply, and the page is built only if the
                // activity is still alive when the reply arrives.
                pollInterval = overPageResult.getImPollMilliseconds();
                if (!isFinishing() && !isDestroyed()) {
                    onOverPageLoaded(overPageResult);
                }
            }
        });
    }

    /**
     * For example, with rewardTime 15, second 12 shows "3s" and second 15 shows "0s". The reward
     * is requested only from second 16, because the comparison is strictly greater. Setting
     * rewardGranted stops drainMessages from calling this again.
     */
    public void updateCountDown(long currentSeconds) {
        if (currentSeconds > rewardTime) {
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            client.api.getSpeechVoiceReward(client.buildRequestData(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new RewardCallback(this));
            rewardGranted = true;
            showCloseControls();
            countDownView.setText("已获得奖励");
        } else {
            countDownView.setText(String.format("%ss后领奖", rewardTime - currentSeconds));
        }
    }

    /**
     * Replaces pollCall with each new request so onDestroy can cancel the one in flight.
     */
    public final void fetchMessages() {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("maxMsgId", lastMsgId);
        (pollCall = client.api.fetchMessages(client.buildRequestData(params)))
                .enqueue(new PollCallback(this));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player resumes whenever the page becomes visible and pauses in onStop.
        player.restart();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.pause();
    }

    /**
     * The event report and the post happen only for non-empty input, and the field is cleared
     * afterwards.
     */
    public final void sendMessage() {
        String content = inputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ReportClient.reportEventWithParams("live_published_click", Collections.singletonMap("content", content));
        sendComment(inputEdit.getText().toString());
        inputEdit.setText("");
    }

    /**
     * A tap on the background does one thing, in priority order: it closes the keyboard, or else
     * closes the emoji panel, or else adds a like.
     */
    public final void onRootClick(View v) {
        if (keyboardShown) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            }
        } else if (emojiPanel.panelView.isShown()){
            emojiPanel.hidePanel(false);
            sendMsgLayout.setVisibility(View.GONE);
        } else {
            if (loveLayout != null) {
                loveLayout.addLove();
                loveCount++;
                if (loveNumber != null) {
                    onLoveCountChanged(loveCount);
                }
            }
        }
    }

    // Back only closes the emoji panel; it never leaves the page.
    @Override
    public void onBackPressed() {
        // The assignment inside the condition records whether the emoji panel was open.
        boolean handled = false;
        if (handled = emojiPanel.panelView.isShown()) {
            emojiPanel.hidePanel(false);
        }
        if (handled) {
            sendMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A positive height means the keyboard is open. When the keyboard closes while the emoji panel
     * is showing, the input row stays visible. Otherwise the row becomes INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    private void onKeyboardHeightChanged(int height) {
        keyboardShown = height > 0;
        if (keyboardShown) {
            sendMsgLayout.setVisibility(View.VISIBLE);
        } else {
            if (!emojiPanel.panelView.isShown()) {
                sendMsgLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the reward state when the activity is recreated, so onCreate can restore it.
        outState.putBoolean(STATE_SUFFICE, rewardGranted);
    }

    @Override
    public void onDestroy() {
        // Pending poll, retry and hide callbacks are removed and the poll request is cancelled, so
        // none of them reaches this page after it is destroyed. The player is also released here.
        super.onDestroy();
        if (pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        if (pollCall != null) {
            pollCall.cancel();
            pollCall = null;
        }
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
        }
        player.release();
        throttle.cancel();
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Shows each chat message as one styled line: the nickname, then the message text.
     */
    public class CommentAdapter extends BaseRecyclerAdapter<LiveVideoDataInfo.ImListDTO> {

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void convert(ViewHolder holder, LiveVideoDataInfo.ImListDTO item) {
            SpannableStringBuilder msgBuilder = new SpannableStringBuilder();
            // Type 1 messages get a tinted nickname followed by a full-width colon. Other types
            // get the nickname padded with a space on each side and styled as a gradient tag at 10
            // dp, followed by two spaces. The tag spans skip the trailing pad space.
            if (item.getMsgType() == 1) {
                String raw = item.getNickname() + "：";
                SpannableString star = new SpannableString(raw);
                star.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#74CDCF")),
                        0,
                        raw.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                msgBuilder.append(star);
            } else {
                String raw = String.format(" %s ", item.getNickname());
                GradientTextSpan tagSpan = new GradientTextSpan(getResources(), raw);
                Spannable spannable = new SpannableString(raw);
                spannable.setSpan(
                        tagSpan,
                        0, raw.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannable.setSpan(
                        new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)),
                        0, raw.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                msgBuilder.append(spannable);
                msgBuilder.append("  ");
            }
            msgBuilder.append(item.getMsg());
            holder.setText2(R.id.xlx_voice_tv_comment, msgBuilder);
        }
    }
}
