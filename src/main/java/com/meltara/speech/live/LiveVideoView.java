/*
 * Runs a live-stream ad page: it plays video through the supplied player, polls the server for
 * chat messages and feeds them into a scrolling comment list, counts down to a reward, and handles
 * comment input through the keyboard, an emoji panel and preset phrases. The constructor inflates
 * the layout, binds views, builds the emoji panel and wires listeners. setData then supplies the
 * ad and optional page data, and startLive either shows the cached page data or loads it first.
 * showResult starts the comment tick through mainExecutor and the first fetch; each PollCallback
 * schedules the next fetch on the main handler until cancelTasks sets released. Playback failures
 * retry with growing delays before an error dialog offers quitting or retrying.
 */
package com.meltara.speech.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.download.EmojiPanel;
import com.meltara.speech.download.KeyboardUtils;
import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.dialog.PhrasesPopup;
import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.ui.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import api.callback.DefaultHttpCallback;
import api.callback.ResponseCallback;

import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.AdShowStats;
import app.ad.action.CountDownTimer2;
import app.ad.action.DebouncedClickListener;
import app.ad.action.EmojiTouchListener;
import app.ad.action.ImageLoaderHelper;
import app.ad.action.ToastUtils;
import app.api.ResultApi;

import animation.LiveCheckCallback;
import animation.ShowViewRunnable;
import animation.ViewVisibilityListener;

import retrofit2.Call;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Subclasses supply the layout and page type; the layout must contain the views that bindViews and
 * bindListeners use without null checks.
 */
public abstract class LiveVideoView extends FrameLayout {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set by cancelTasks and cleared by startLive; while it is true, fetchMessages and showResult
     * issue no message request.
     */
    public boolean released = false;

    /**
     * The in-flight message request, kept so cancelTasks can cancel it; each fetch overwrites it.
     */
    public Call pollRequest;
    public Runnable retryTask;
    public Runnable pollTask;
    public long lastPollTime;
    public Runnable hideTask;
    public boolean canRetry = true;
    public int retryCount;
    /**
     * Messages received but not yet shown; onLiveInfo appends to it and pollMessages removes one
     * at a time.
     */
    public Queue pendingMessages = new LinkedList<>();
    public Runnable bufferingTask;
    public AnimatorSet slideAnimator;
    /**
     * Delay between message fetches; the loaded page result and every successful poll response
     * replace it.
     */
    public int pollIntervalMs = 1000;
    public boolean keyboardVisible = false;
    /**
     * Sent with each fetch; it is replaced by the first message id of each non-empty response.
     */
    public String maxMsgId = "0";
    public int tapCount = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds of elapsed time needed before the reward is granted.
     */
    public long rewardSeconds;
    /**
     * Playback position last passed to startPlayer; every retry reuses it.
     */
    public int seekPosition = 0;

    public LiveVideoActivityBase context;
    public TextureView playerView;
    public IVideoPlayer videoPlayer;
    public EmojiPanel emojiPanel;
    public AspectRatioFrameLayout ratioLayout;
    public RecyclerView commentList;
    public CommentAdapter commentAdapter;
    public ImageView liveIcon;
    public TextView liveNameView;
    public TextView watchCountView;
    public View rootView;
    public View commentLayout;
    public TextView commonWordsView;
    public View sendMsgLayout;
    public EditText sendEditText;
    public TextView sendButton;
    public ViewGroup adInfoLayout;
    public TextView sendHintView;
    public ViewGroup tagLayout;
    public XlxVoiceLoveLayout loveLayout;
    public TextView loveNumberView;
    public TextView countDownView;
    public View dividerLine;
    public View closeButton;
    public ErrorDialog errorDialog;
    public View bufferingLayout;
    public ViewGroup emojiContainer;
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    /**
     * Offset in milliseconds added to the player position when computing elapsed reward time; it
     * is taken from the activity's pauseTime.
     */
    public long startTimeMs = 0;
    public CountDownTimer2 mainExecutor;

    public abstract int getLayoutRes();
    public abstract String getPageType();

    // Hook for subclasses, called with the running like count when the count view exists.
    public void onTapped(int count) {
    }

    public LiveVideoView(LiveVideoActivityBase context, AttributeSet attrs, IVideoPlayer videoPlayer, CountDownTimer2 mainExecutor) {
        this(context, (AttributeSet) null, 0, videoPlayer, mainExecutor);
    }

    public LiveVideoView(LiveVideoActivityBase context, IVideoPlayer videoPlayer, CountDownTimer2 mainExecutor) {
        this(context, (AttributeSet) null, videoPlayer, mainExecutor);
    }

    /**
     * Order matters here: the layout must be inflated before bindViews, and initEmojiPanel and
     * bindListeners need the bound views. getLayoutRes and getPageType run before any subclass
     * field initializers, so overrides must not depend on subclass fields.
     */
    public LiveVideoView(LiveVideoActivityBase context, AttributeSet attrs, int defStyleAttr, IVideoPlayer videoPlayer, CountDownTimer2 mainExecutor) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.mainExecutor = mainExecutor;
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindViews();
        initEmojiPanel();
        bindListeners();
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);
        if (adDetail != null) {
            AdShowStats.reportAdShow(String.valueOf(adDetail.advertType), String.valueOf(adDetail.taskType), "ad_page");
        }
        // Every construction reports one landing page view, tagged with the subclass's page type.
        HashMap params = new HashMap<>();
        params.put("type", "11");
        params.put("landing_type", 0);
        params.put("page_type", getPageType());
        ReportClient.reportEventWithParams("landing_page_view", params);
    }

    /**
     * Resets released so fetches can run again after cancelTasks, shows the countdown at once, and
     * either renders the cached page data or loads it first.
     */
    public void startLive(int rewardSeconds) {
        this.released = false;
        this.rewardSeconds = (long) rewardSeconds;
        this.startTimeMs = context.pauseTime;
        this.updateRewardCountdown(startTimeMs / 1000 + videoPlayer.getCurrentPosition() / 1000);
        // Type 1 is Animation.RELATIVE_TO_SELF, so the buffering icon spins about its own centre,
        // one turn every 600 ms, without end.
        RotateAnimation rotateAnim = new RotateAnimation(0.0F, 359.0F,  1, 0.5F,  1, 0.5F);
        rotateAnim.setDuration(600L);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(-1);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateAnim);
        this.startTimeMs = context.pauseTime;

        if (overPageResult != null) {
            showResult(overPageResult);
        } else {
            loadOverPage();
        }
    }

    /**
     * Looks up views by id. The send-emoji button differs from the plain emoji button in that it
     * also reveals the send bar before it opens the panel.
     */
    public void bindViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveNameView = findViewById(R.id.xlx_voice_tv_live_name);
        watchCountView = findViewById(R.id.xlx_voice_tv_watch_count);
        rootView = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsView = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        sendEditText = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendHintView = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumberView = findViewById(R.id.xlx_voice_tv_love_number);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);
        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);
        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendMsgLayout.setVisibility(VISIBLE);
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

    /**
     * Needs emojiContainer and sendEditText from bindViews; the panel writes into the send field
     * and uses the placeholder view as its anchor.
     */
    public void initEmojiPanel() {
        emojiPanel = (new EmojiPanel(context)).attachTo(emojiContainer);
        emojiPanel.editText = sendEditText;
        EmojiPanel panel = emojiPanel;
        panel.editText.setOnTouchListener(new EmojiTouchListener(panel));
        emojiPanel.anchorView = findViewById(R.id.xlx_voice_placeholder);
    }

    /**
     * Tapping the hint opens the keyboard, the send button and the IME send action both go through
     * sendComment, and keyboard height changes drive the send bar's visibility.
     */
    public void bindListeners() {
        sendHintView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                KeyboardUtils.showKeyboard(context, sendEditText);
                ReportClient.reportEvent("live_comment_click");
            }
        });
        rootView.setOnClickListener(this::onRootClick);
        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows its normal background only while the field is empty.
                sendButton.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.xlx_voice_live_video_send_normal_bg : R.drawable.xlx_voice_live_video_send_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendComment();
            }
        });
        commonWordsView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("live_phrases_click");
                // Phrases come from the page result; before it has loaded, a tap starts loading it
                // instead of opening the popup.
                if (overPageResult != null) {
                    PhrasesPopup popup = new PhrasesPopup(context);
                    popup.listener = content -> {
                        sendMessage(content);
                    };
                    List<String> commonWords = overPageResult.getCommonWords();
                    PhrasesPopup.PhrasesAdapter adapter = popup.adapter;
                    // A null list clears whatever the popup adapter held; otherwise the adapter
                    // takes the result's own list object.
                    if (commonWords == null) {
                        adapter.data.clear();
                    } else {
                        adapter.data = commonWords;
                    }
                    adapter.notifyDataSetChanged();
                    popup.showAtLocation(LiveVideoView.this, Gravity.BOTTOM, 0, 0);
                } else {
                    loadOverPage();
                }
            }
        });
        KeyboardUtils.observeKeyboardHeight(context, this::onKeyboardHeightChanged);
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("live_quit_click");
                // Closing goes through the page manager, which closes every ad page, not only this
                // view.
                AdPageManager.Holder.INSTANCE.closeAllAdPages();
            }
        });
        sendEditText.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Binds the player to this view's texture and ratio frame, restarts it from position and
     * installs the playback listener; retries call it again with the stored seekPosition.
     */
    public void startPlayer(int position) {
        seekPosition = position;
        videoPlayer.setVideoTextureView(playerView);
        videoPlayer.attachRatioFrameLayout(ratioLayout);
        videoPlayer.restart();
        videoPlayer.seekToDefaultPosition(position);
        videoPlayer.setAudioListener(new IVideoListener() {
            @Override
            public void onPlayBuffering() {
                // The buffering view appears only after 800 ms; if playReady or playEnd arrives
                // first, it removes the pending task, so short stalls show nothing.
                if (bufferingTask != null) {
                    handler.removeCallbacks(bufferingTask);
                }

                bufferingTask = new ShowViewRunnable(LiveVideoView.this);
                handler.postDelayed(bufferingTask, 800L);
            }

            @Override
            public void playReady() {
                if (bufferingTask != null) {
                    handler.removeCallbacks(bufferingTask);
                    bufferingTask = null;
                }
                bufferingLayout.setVisibility(GONE);
            }

            @Override
            public void playEnd(int error) {
                // The close button appears on any end of playback, with or without an error.
                showCloseButton();
                if (bufferingTask != null) {
                    handler.removeCallbacks(bufferingTask);
                    bufferingTask = null;
                }
                bufferingLayout.setVisibility(GONE);
                // Retry silently up to three times unless the error code or a visible dialog rules it out.
                if (!canRetry || error == 2002 || error == 2001 || (errorDialog != null && errorDialog.isShowing()) || retryCount >= 3) {
                    showPlayError();
                } else {
                    scheduleRetry();
                }
            }
        });
    }

    /**
     * Must run before startLive, because loadOverPage and the fetches read adDetail.logId and
     * adId. Passing a page result lets startLive skip loading.
     */
    public void setData(SingleAdDetailResult adDetail, OverPageResult result) {
        this.adDetail = adDetail;
        overPageResult = result;
        if (adDetail != null) {
            AdShowStats.reportAdShow(String.valueOf(adDetail.advertType), String.valueOf(adDetail.taskType), "ad_page");
        }
    }

    /**
     * Stops message polling and the pending retry and slide-out tasks. released also makes any
     * later fetchMessages or showResult skip the network request.
     */
    public void cancelTasks() {
        this.released = true;
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
        if (pollRequest != null) {
            pollRequest.cancel();
            pollRequest = null;
        }
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
    }

    public final void showCloseButton() {
        dividerLine.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
    }

    /**
     * Updates the viewer count and queues new messages; a null or empty list leaves maxMsgId
     * unchanged.
     */
    public void onLiveInfo(LiveVideoDataInfo data) {
        watchCountView.setText(String.format("%d人观看", data.getNumMap().getUserNum()));

        List<LiveVideoDataInfo.ImListDTO> messages = data.getImList();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // maxMsgId is read before the reversal, so it comes from the first element as received,
        // and the queue then gets the elements in the reverse of that order. Collections.reverse
        // changes the response's own list.
        maxMsgId = messages.get(0).getMsgId();
        Collections.reverse(messages);
        pendingMessages.addAll(messages);
    }

    // Moves one queued message into the list per tick, or sooner when the queue backs up.
    public void pollMessages() {
        // With four or more messages waiting, each tick shows one at once; with three or fewer, a
        // message is shown only when more than 700 ms have passed since the last attempt.
        // lastPollTime advances even when the queue was empty.
        if (pendingMessages.size() > 3 || SystemClock.elapsedRealtime() - lastPollTime > 700) {
            LiveVideoDataInfo.ImListDTO dto = (LiveVideoDataInfo.ImListDTO) pendingMessages.poll();
            if (dto != null) {
                // Every insert is announced so the list stays consistent with the adapter data.
                commentAdapter.data.add(dto);
                commentAdapter.notifyItemInserted(commentAdapter.data.size() - 1);
                commentList.scrollToPosition(commentAdapter.data.size() - 1);
            }
            lastPollTime = SystemClock.elapsedRealtime();
        }
        // The countdown is refreshed only until the reward has been granted.
        if (!context.started) {
            updateRewardCountdown(startTimeMs / 1000 + videoPlayer.getCurrentPosition() / 1000);
        }
    }

    /**
     * Example: startTimeMs 12000 and a position of 10000 ms give 22 s, so with rewardSeconds 30
     * the text reads 8s. The reward is granted only once elapsed exceeds 30, so at exactly 30 the
     * text still reads 0s.
     */
    public void updateRewardCountdown(long elapsedSec) {
        if (elapsedSec > rewardSeconds) {

            // context.started guards the report so it is sent once; setting started afterwards
            // also stops pollMessages from calling here again.
            if (!this.context.started) {
                AdServiceClient client = AdServiceClient.Holder.INSTANCE;
                client.api.reportRewardTime(client.buildRequestData(Collections.singletonMap("logId", this.adDetail.logId))).enqueue(new LiveCheckCallback(this));
            }
            countDownView.setText("已获得奖励");
            context.started = true;
            showCloseButton();
        } else {
            countDownView.setText(String.format("%ss后领奖", rewardSeconds - elapsedSec));
        }
    }

    /**
     * Renders the page data, starts the comment tick and issues the first message fetch;
     * PollCallback chains later fetches through scheduleNextPoll.
     */
    public void showResult(OverPageResult result) {
        showOverPage(result);
        scheduleTick();
        if (!released) {
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            HashMap params = new HashMap<>();
            params.put("adId", adDetail.adId);
            params.put("maxMsgId", maxMsgId);
            pollRequest = client.api.fetchMessages(client.buildRequestData(params));
            pollRequest.enqueue(new PollCallback(this));
        }
        // Unless showClose is 1, the close button appears after closeShowTime seconds, so 5 gives
        // a 5000 ms delay; playEnd and the reward can show it earlier.
        if (result.getShowClose() != 1) {
            handler.postDelayed(this::showCloseButton, 1000L * (long) result.getCloseShowTime());
        }
        // The emoji list arrives as one string separated by single spaces.
        emojiPanel.setEmojis(Arrays.asList(result.getEmojiList().split(" ")));
    }

    /**
     * Hands tickComments, which only calls pollMessages, to mainExecutor.
     */
    public final void scheduleTick() {
        mainExecutor.start(this::tickComments);
    }

    /**
     * Stores the task in pollTask so cancelTasks can remove the pending fetch; the delay uses the
     * latest pollIntervalMs.
     */
    public final void scheduleNextPoll() {
        pollTask = this::fetchMessages;
        handler.postDelayed(pollTask, pollIntervalMs);
    }

    /**
     * Returning here when released ends the chain, since the next fetch is scheduled only from a
     * callback.
     */
    public final void fetchMessages() {
        if (released) {
            return;
        }
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("maxMsgId", maxMsgId);
        pollRequest = client.api.fetchMessages(client.buildRequestData(params));
        pollRequest.enqueue(new PollCallback(this));
    }

    /**
     * Clears the tag row before rebuilding it, so a repeated result does not duplicate tags;
     * getAdTags must not return null.
     */
    public void showOverPage(OverPageResult page) {
        ImageLoaderHelper.getImageLoader().loadImage(context, page.getSponsorLogo(), liveIcon);
        liveNameView.setText(page.getAdName());
        sendHintView.setText(page.getChetTip());
        List tags = page.getAdTags();
        tagLayout.removeAllViews();
        Iterator iterator = tags.iterator();

        while (iterator.hasNext()) {
            OverPageResult.AdTagDTO tag = (OverPageResult.AdTagDTO) iterator.next();
            // Inflated with attachToRoot false, so the parent's layout params apply and addView
            // attaches the view once.
            View wrap = LayoutInflater.from(context).inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            ImageLoaderHelper.getImageLoader().loadImage(context, tag.getIcon(), (ImageView) wrap.findViewById(R.id.xlx_voice_iv_tag_icon));
            ((TextView) wrap.findViewById(R.id.xlx_voice_tv_tag)).setText(tag.getText());
            tagLayout.addView(wrap);
        }
    }

    /**
     * On success the result is cached for later startLive calls and phrase taps, and its poll
     * interval replaces the current one; on failure a load-error dialog offers a reload.
     */
    public final void loadOverPage() {
        (new ResultApi()).queryOverPage(adDetail.logId, new ResponseCallback() {
            @Override
            public void onError(ApiError apiError) {
                ToastUtils.showToastIfEnabled(apiError.msg, false);
                showLoadError();
            }

            @Override
            public void onSuccess(Object data) {
                OverPageResult result = (OverPageResult) data;
                overPageResult = result;
                pollIntervalMs = overPageResult.getImPollMilliseconds();
                showResult(result);
            }
        });
    }

    private void tickComments() {
        pollMessages();
    }

    private void retryPlayback() {
        startPlayer(seekPosition);
    }

    /**
     * Handles a tap in priority order: dismiss the keyboard, else close the emoji panel and send
     * bar, else add a love.
     */
    public final void onRootClick(View v) {
        if (keyboardVisible) {
            hideKeyboard();
        } else if (emojiPanel.panelView.isShown()) {
            emojiPanel.hidePanel(false);
            sendMsgLayout.setVisibility(GONE);
        } else if (loveLayout != null) {
            loveLayout.addLove();
            int count = ++tapCount;
            if (loveNumberView != null) {
                onTapped(count);
            }
        }
    }

    /**
     * Empty input sends nothing. Otherwise the method reports, sends and clears the field, and the
     * text watcher then resets the send button background.
     */
    public final void sendComment() {
        String content = sendEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ReportClient.reportEventWithParams("live_published_click", Collections.singletonMap("content", content));
        sendMessage(sendEditText.getText().toString());
        sendEditText.setText("");
    }

    /**
     * Consumes only the IME send action; other actions return false so default handling continues.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
            return true;
        }
        return false;
    }

    /**
     * Pulses the view only when the ad's downloadAction is "1", scaling it about its centre up to
     * scale and back, 500 ms each way, without end.
     */
    public void startScale(View view, float scale) {
        if (adDetail != null && adDetail.downloadAction.equals("1")) {
            ScaleAnimation anim = new ScaleAnimation(1.0F, scale, 1.0F, scale,  1, 0.5F,  1, 0.5F);
            anim.setDuration(500L);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(-1);
            view.startAnimation(anim);
        }
    }

    /**
     * When no slide is running and the view is not fully opaque, slides it in from one edge by its
     * own width; a width of 300 from the left starts at -300. Otherwise the view stays, and
     * rescheduling pushes back its hide.
     */
    public void slideIn(final View view, final boolean fromLeft) {
        if (!isAnimating(slideAnimator) && view.getAlpha() != 1.0F) {
            view.setAlpha(1.0F);
            slideAnimator = new AnimatorSet();
            ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) view.getWidth() * (fromLeft ? -1.0F : 1.0F), 0.0F}).setDuration(800L);
            slideAnimator.playSequentially(new Animator[]{translateX});
            slideAnimator.addListener(new ViewVisibilityListener(this, view, fromLeft));
            slideAnimator.start();
        } else {
            scheduleSlideOut(view, fromLeft);
        }
    }

    public boolean isAnimating(Animator anim) {
        return anim != null && (anim.isRunning() || anim.isStarted());
    }

    /**
     * Only one hide is pending at a time; another call restarts the 3 s wait.
     */
    public final void scheduleSlideOut(final View view, final boolean fromLeft) {
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        hideTask = () -> {
            animateHide(fromLeft, view);
        };
        handler.postDelayed(hideTask, 3000L);
    }

    /**
     * Views on the left side only fade out, over 200 ms; views on the right fade and slide out to
     * the right by their width over 400 ms.
     */
    private void animateHide(boolean fromLeft, View view) {
        hideTask = null;
        if (fromLeft) {
            view.animate().alpha(0.0F).setDuration(200L).start();
        } else {
            AnimatorSet anim = new AnimatorSet();
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, (float) view.getWidth()});
            anim.setDuration(400L);
            anim.playTogether(new Animator[]{fade, slide});
            anim.start();
        }
    }

    /**
     * Slides the view in from the left over 800 ms, then fades it out over 200 ms. In a sequential
     * set the start delay counts from the end of the slide, so the fade begins 3 s after the view
     * arrives. Returns the set so the caller can cancel it.
     */
    public AnimatorSet startIntroAnimation(final View view) {
        view.setAlpha(1.0F);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) view.getWidth() * -1.0F, 0.0F}).setDuration(800L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F}).setDuration(200L);
        fadeOut.setStartDelay(3000L);
        set.playSequentially(new Animator[]{translateX, fadeOut});
        set.start();
        return set;
    }

    /**
     * Returns an empty nickname when the manager has no ad slot.
     */
    public String getNickname() {
        AdSlot slot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        return slot != null ? slot.getNickname() : "";
    }

    /**
     * Hides the send bar, emoji panel and keyboard at once, without waiting for the request; a
     * failure shows the server's message as a toast.
     */
    public final void sendMessage(String content) {
        AdServiceClient.Holder.INSTANCE.submitFeedback(adDetail.adId, content, getNickname()).enqueue(new DefaultHttpCallback() {
            @Override
            public void onError(ApiError apiError) {
                super.onError(apiError);
                ToastUtils.showToast(apiError.msg);
            }
        });
        emojiPanel.hidePanel(false);
        sendMsgLayout.setVisibility(GONE);
        hideKeyboard();
    }

    /**
     * Hides through the input method service using the send field's window token; a null service
     * does nothing.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
        }
    }

    /**
     * keyboardVisible feeds onRootClick. When the keyboard closes, the send bar becomes INVISIBLE,
     * keeping its space, unless the emoji panel is showing.
     */
    private void onKeyboardHeightChanged(int height) {
        keyboardVisible = height > 0;
        if (keyboardVisible) {
            sendMsgLayout.setVisibility(VISIBLE);
        } else if (!emojiPanel.panelView.isShown()) {
            sendMsgLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Exit action of the play-error dialog; it closes all ad pages.
     */
    public final void onQuitClick(ErrorDialog dialog) {
        dialog.dismiss();
        ReportClient.reportEvent("live_quit_click");
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

    /**
     * Reload action of the load-error dialog.
     */
    private void onRetryClick(ErrorDialog dialog, ErrorDialog exitDialog) {
        loadOverPage();
        dialog.dismiss();
    }

    /**
     * Resetting the count starts a fresh series, so the first retry comes after 100 ms and playEnd
     * again allows up to three silent retries.
     */
    private void onPlayErrorRetry(ErrorDialog dialog) {
        dialog.dismiss();
        retryCount = 0;
        scheduleRetry();
    }

    // Each retry waits 100 ms longer than the one before.
    public void scheduleRetry() {
        // Incrementing first gives delays of 100, 200 and 300 ms for the three retries that
        // playEnd allows.
        retryCount++;
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
        retryTask = this::retryPlayback;
        handler.postDelayed(retryTask, retryCount * 100L);
    }

    /**
     * The dialog is kept in errorDialog and reused; playEnd reads it to skip retries while it is
     * showing.
     */
    public final void showPlayError() {
        if (errorDialog == null) {
            errorDialog = new ErrorDialog(context);
        }
        TextView titleView = errorDialog.titleView;
        if (titleView != null) {
            titleView.setText("播放失败");
        }
        TextView tipView = errorDialog.tipView;
        if (tipView != null) {
            tipView.setText("直播加载失败，请检查网络连接状态");
        }
        TextView cancelView = errorDialog.cancelView;
        if (cancelView != null) {
            cancelView.setText("退出");
        }
        TextView confirmView = errorDialog.confirmView;
        if (confirmView != null) {
            confirmView.setText("重试");
        }
        errorDialog.cancelAction = this::onQuitClick;
        errorDialog.confirmAction = this::onPlayErrorRetry;
        errorDialog.show();
    }

    /**
     * Builds a new dialog on each call; exit closes all ad pages and reload calls loadOverPage
     * again.
     */
    public final void showLoadError() {
        ErrorDialog dialog = new ErrorDialog(context);
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("加载失败");
        }
        TextView tipView = dialog.tipView;
        if (tipView != null) {
            tipView.setText("直播间数据加载失败，请检查网络连接状态");
        }
        TextView cancelView = dialog.cancelView;
        if (cancelView != null) {
            cancelView.setText("退出");
        }
        dialog.cancelAction = c -> exitWithDismiss(dialog, c);
        TextView confirmView = dialog.confirmView;
        if (confirmView != null) {
            confirmView.setText("重新加载");
        }
        dialog.confirmAction = v -> onRetryClick(dialog, v);
        dialog.show();
    }

    public static void exitWithDismiss(ErrorDialog dialog, ErrorDialog exitDialog) {
        dialog.dismiss();
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

    /**
     * Returns the value it set, so callers can use it inline.
     */
    public static boolean setCanRetry(LiveVideoView view, boolean canRetry) {
        view.canRetry = canRetry;
        return canRetry;
    }

    /**
     * Renders each queued message as one styled line: the nickname, then the message text.
     */
    public class CommentAdapter extends BaseRecyclerAdapter {
        public final LiveVideoView liveVideoView = LiveVideoView.this;

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void convert(BaseRecyclerAdapter.ViewHolder holder, Object data) {
            LiveVideoDataInfo.ImListDTO item = (LiveVideoDataInfo.ImListDTO) data;
            SpannableStringBuilder comment = new SpannableStringBuilder();
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; type 1 colours the nickname and the full-width
            // colon.
            if (item.getMsgType() == 1) {
                String text = item.getNickname() + "：";
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#74CDCF")), 0, text.length(), 33);
                comment.append(spannable);
            } else {
                // Other types pad the nickname with spaces and style all but the trailing space:
                // "Ann" becomes " Ann ", and both spans cover its first four characters. Two more
                // spaces then come before the message.
                String name = String.format(" %s ", item.getNickname());
                GradientTextSpan span = new GradientTextSpan(this, name);
                SpannableString spannable = new SpannableString(name);
                spannable.setSpan(span, 0, name.length() - 1, 33);
                spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)), 0, name.length() - 1, 33);
                comment.append(spannable);
                comment.append("  ");
            }

            comment.append(item.getMsg());
            holder.setText2(R.id.xlx_voice_tv_comment, comment);
        }
    }
}
