/*
 * Runs the full-screen player panel for listening to a book. It binds the layout's controls,
 * themes them for day or night mode, and forwards each click to a VoicePresenter. The presenter
 * pushes state back through the WebActionHandler setters: titles, cover, seek bar, play icon,
 * timer text and VIP tip. onCreate must keep its order: check the launch, inflate, set up the
 * system bars, bind views, apply the theme, build the presenter from the intent, then wrap the
 * play container in a drag layer. ReaderState is shared with the rest of the reader: it holds this
 * page as the current player and a flag for whether the panel is dragged down.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.tts.TtsPlayer;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import anim.LottieHelper;
import callbacks.WebActionHandler;
import app.novel.catalog.NovelUtility;
import common.ui.anim.curve.AppRuntime;
import contract.VoicePresenterContract;
import app.tts.countdown.CountdownManager;
import bus.EventBus;
import app.novel.download.CloseOnAnimationListener;
import app.novel.download.HitRectTouchForwarder;
import app.novel.download.VoicePlayerLayoutListener;
import app.reading.progress.ReadProgress;
import app.reading.player.PlayState;
import novel.ui.page.NovelThemedPage;
import app.reader.overlay.BackgroundLoader;
import app.config4.ClickThrottle;
import presenter.TimerFinishCallback;
import novel.tts.VoicePresenter;
import app.runtime.NightModeHelper;
import statistics.StatsManager;
import timer.TimerManager;
import novel.util.DensityUtils;
import novel.util.NovelUtil;
import novel.voice.ReaderState;
import novel.voice.VoiceController;

import java.util.ArrayList;

/**
 * 听书播放器控制面板
 */
public class NovelVoicePlayerActivity extends NovelThemedPage implements View.OnClickListener,
        WebActionHandler {

    /**
     * Outer frame of the page; initDragLayer re-parents playContainer into dragViewLayout and
     * inserts that layout as its first child.
     */
    public FrameLayout rootContainer;
    /**
     * Created in initDragLayer only when rootContainer was found, so it stays null if the layout
     * lacks that frame.
     */
    public DragViewLayout dragViewLayout;

    /**
     * Page background, filled with a blurred image whose URL arrives through setTitle.
     */
    public BlurSimpleDraweeView bgView;

    public NovelSelectorImageButton backButton;
    public LinearLayout backLayout;
    public TextView chapterNameText;
    public TextView bookNameText;
    public NovelContainerImageView bookCoverView;
    public TextView textContentView;

    public NovelSelectorImageButton catalogButton;
    public NovelSelectorImageButton timbreButton;
    public NovelSelectorImageButton speedButton;
    public NovelSelectorImageButton bookshelfButton;

    public RelativeLayout catalogLayout;
    public RelativeLayout timbreLayout;
    public RelativeLayout speedLayout;
    public RelativeLayout bookshelfLayout;

    public TextView catalogText;
    public TextView timbreText;
    public TextView speedText;
    public TextView bookshelfText;

    public RelativeLayout seekBarContainer;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;

    /**
     * Floating label over the seek bar, positioned and shown by showResult.
     */
    public SeekBarTipView seekBarTip;

    /**
     * Play/pause control; setItem runs Lottie transitions on it and setSelectedItem swaps in
     * static icons or the loading spin.
     */
    public LottieAnimationView playAnimView;
    public NovelSelectorImageButton previousButton;
    public NovelSelectorImageButton nextButton;

    public NovelSelectorImageButton bookCityButton;
    public NovelSelectorImageButton timerButton;

    public TextView bookCityText;
    public TextView timerText;

    public RelativeLayout openVipLayout;
    public TextView openVipText;
    public TextView openVipInfoText;

    /**
     * The draggable panel content; slideOutPlayer animates its vertical translation when a drag
     * closes the page.
     */
    public RelativeLayout playContainer;

    /**
     * Popup that setUrl shows for 1000 and that onClick dismisses after the presenter handles the
     * tap.
     */
    public GlobalTtsReadCurrentPositionView currentPositionView;

    /**
     * Set in onCreate: true only on releases below API 23, where the window goes fullscreen
     * instead of drawing a transparent status bar.
     */
    public boolean isStatusBarLight;

    /**
     * 查找 view，需要时绑定点击事件
     */
    public View findAndBindView(View parent, int resId, boolean click) {
        // A null parent searches the whole activity content; the click listener is attached only
        // when click is true and the view exists, and a missing id returns null, which is why
        // later code null-checks almost every field.
        View resView;
        if (parent == null) {
            resView = NovelVoicePlayerActivity.this.findViewById(resId);
        } else {
            resView = parent.findViewById(resId);
        }
        if (resView != null) {
            if (click) {
                resView.setOnClickListener(this);
            }
        }
        return resView;
    }

    /**
     * Must run after bindViews, because rootContainer and playContainer come from there; the drag
     * layer is inserted at index 0 so the remaining children of rootContainer stay drawn above it.
     */
    public void initDragLayer() {
        if (rootContainer != null) {
            dragViewLayout = new DragViewLayout(this);
            dragViewLayout.setTopMinValue(0);
            dragViewLayout.setOnCloseListener(new DragViewLayout.OnCloseListener() {
                @Override
                public void onDragOffsetChanged(int top) {

                    // A positive offset means the panel is dragged down: the frame turns
                    // transparent so the reader behind shows through, the system bar gets GC11,
                    // and ReaderState records that the page is visible.
                    if (top > 0) {
                        rootContainer.
                                setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_transparent));
                        applySystemBarColor(NovelUtil.getThemeColor(R.color.GC11));
                        ReaderState.getInstance().isWordInPage = true;
                    } else if (top == 0) {
                        rootContainer.
                                setBackgroundColor(NovelUtil.getThemeColor(R.color.ffffff));
                        resetSystemBarColor();
                        ReaderState.getInstance().isWordInPage = false;
                    } else {
                        rootContainer.
                                setBackgroundColor(NovelUtil.getThemeColor(R.color.GC11));
                        resetSystemBarColor();
                        ReaderState.getInstance().isWordInPage = false;
                    }
                }

                @Override
                public void onClose(int top, boolean isTouchClose) {
                    // A close triggered by touch animates the panel out from its current offset;
                    // any other close finishes the page at once. Either way the visible-page flag
                    // is cleared.
                    if (isTouchClose) {
                        slideOutPlayer(top);
                    } else {
                        close();
                    }
                    ReaderState.getInstance().isWordInPage = false;
                }

                @Override
                public boolean isDragEnabled() {
                    return true;
                }
            });
            rootContainer.removeView(playContainer);
            dragViewLayout.addView(playContainer);
            rootContainer.addView(dragViewLayout, 0);
            dragViewLayout.prepare();
        }
    }

    /** The page runs only with a book to read aloud: from the intent, or the one already playing. */
    public boolean isLaunchValid() {
        // Also checked in onDestroy, so a page that finished early in onCreate does not try to
        // detach from a presenter it never built.
        return ReaderState.getInstance().currentBook != null
                || (getIntent() != null && getIntent().getSerializableExtra("book_info") != null);
    }

    /**
     * Inflated only after isLaunchValid passes, so an invalid launch never builds the view tree.
     */
    public final void initContentView() {
        final int resId = R.layout.activity_novel_voice_player;
        setContentView(resId);
    }

    /**
     * Called before super.onCreate, passing the slide-up entry and slide-down exit animation
     * resources; any Throwable is printed and ignored so a failure here cannot stop the page from
     * opening.
     */
    public void playEnterAnimation() {
        try {
            NovelVoicePlayerActivity.this.setMargins(
                    R.anim.novel_slide_voice_from_bottom_to_top,
                    R.anim.novel_slide_voice_stay, 0,
                    R.anim.novel_slide_voice_from_top_to_bottom);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives click dispatch in onClick; initPresenter and setRequest both assign it, and it
     * holds the same object as controller.
     */
    public VoicePresenterContract playerPresenter;

    /**
     * Lifecycle side of the same presenter: onCreate, onResume, onPause and onDestroy cast it to
     * VoicePresenter.
     */
    public VoicePresenterContract controller;

    /**
     * Same as findAndBindView with a null parent, so the lookup covers the whole activity.
     */
    public View findView(int id, boolean addClickListener) {
        return findAndBindView(null, id, addClickListener);
    }

    /**
     * Offsets are given in dp and converted to pixels; touches on parent are then handled by a
     * HitRectTouchForwarder built with dst and those pixel values.
     */
    public void bindTouchListener(View parent, View dst, int topOffset, int bottomOffset) {
        int top = DensityUtils.dp2px(topOffset);
        int bottom = DensityUtils.dp2px(bottomOffset);

        parent.setOnTouchListener(new HitRectTouchForwarder(NovelVoicePlayerActivity.this, dst, top, bottom));
    }

    /**
     * The lookup order does not matter, but every field read later is set here, so it must run
     * before applyTheme, initPresenter and initDragLayer. The seek bar reports straight to the
     * TtsPlayer singleton instead of going through the presenter, and its container forwards
     * touches with 15 dp on top and 5 dp on the bottom.
     */
    public final void bindViews() {
        bgView = (BlurSimpleDraweeView) findView(R.id.novel_voice_bdv_root_bg, false);

        backButton = (NovelSelectorImageButton) findView(R.id.novel_voice_iv_back, true);
        backLayout = (LinearLayout)findView(R.id.novel_voice_ll_back, false);
        chapterNameText = (TextView) findView(R.id.novel_voice_tv_chapter_name, true);
        bookNameText = (TextView) findView(R.id.novel_voice_tv_book_name, true);
        bookCoverView = (NovelContainerImageView) findView(R.id.novel_voice_sdv_book, true);
        textContentView = (TextView) findView(R.id.novel_voice_tv_text_content, true);

        catalogButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_catalog, true);
        catalogLayout = (RelativeLayout) findView(R.id.novel_voice_rl_catalog, true);

        timbreButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_timbre, true);
        timbreLayout = (RelativeLayout) findView(R.id.novel_voice_rl_timbre, true);

        speedButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_speed, true);
        speedLayout = (RelativeLayout) findView(R.id.novel_voice_rl_speed, true);

        bookshelfButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_bookshelf, true);
        bookshelfLayout = (RelativeLayout) findView(R.id.novel_voice_rl_bookshelf, true);

        catalogText = (TextView) findView(R.id.novel_voice_tv_catalog, false);
        timbreText = (TextView) findView(R.id.novel_voice_tv_timbre, false);
        speedText = (TextView) findView(R.id.novel_voice_tv_speed, false);
        bookshelfText = (TextView) findView(R.id.novel_voice_tv_bookshelf, false);

        seekBarContainer = (RelativeLayout) findView(R.id.novel_voice_rl_seekbar_container, false);
        currentTimeText = (TextView) findView(R.id.novel_voice_tv_current_time, false);
        totalTimeText = (TextView) findView(R.id.novel_voice_tv_total_time, false);
        seekBar = (SeekBar) findView(R.id.novel_voice_sb_seekbar, false);
        seekBarTip = (SeekBarTipView) findView(R.id.novel_voice_sbtv_tip, false);
        bindTouchListener(seekBarContainer, seekBar, 15, 5);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(TtsPlayer.getInstance());
        }

        FrameLayout playWrapper = (FrameLayout) findView(R.id.novel_voice_fl_play_wrapper, false);
        playAnimView = (LottieAnimationView) findView(R.id.novel_voice_lav_play, true);
        previousButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_previous, true);
        nextButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_next, true);

        bookCityButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_book_city, true);
        bookCityText = (TextView) findView(R.id.novel_voice_tv_book_city, false);

        timerButton = (NovelSelectorImageButton) findView(R.id.novel_voice_sib_timer, true);
        timerText = (TextView) findView(R.id.novel_voice_tv_timer, false);

        openVipLayout = (RelativeLayout) findView(R.id.novel_voice_rl_open_vip, true);
        openVipText = (TextView) findView(R.id.novel_voice_tv_open_vip, true);
        openVipInfoText = (TextView) findView(R.id.novel_voice_tv_open_vip_info, false);

        ScrollDragView scrollView = (ScrollDragView) findView(R.id.novel_voice_sv_background, false);
        rootContainer = (FrameLayout) findView(R.id.novel_voice_fl_root_container, false);
        playContainer = (RelativeLayout) findView(R.id.novel_voice_rl_play_container, false);
        currentPositionView = (GlobalTtsReadCurrentPositionView) findView(R.id.novel_read_current_position, true);
        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VoicePlayerLayoutListener(NovelVoicePlayerActivity.this));
    }

    /**
     * Every themed view is null-checked, so a layout without some control still themes the rest.
     * onCreate and onThemeChanged call this, so each drawable and colour is re-read from the
     * current theme.
     */
    public final void applyTheme() {
        if (backButton != null) {
            backButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_back_icon));
        }
        if (chapterNameText != null) {
            chapterNameText.setTextColor(NovelUtil.getThemeColor(R.color.NC70));
        }
        if (bookNameText != null) {
            // In night mode the book name gets a fixed colour value instead of the NC198 theme
            // colour.
            bookNameText.setTextColor(NightModeHelper.isReady() ? -10066330 : NovelUtil.getThemeColor(R.color.NC198));
        }
        if (textContentView != null) {
            textContentView.setTextColor(NovelUtil.getThemeColor(R.color.NC70));
            textContentView.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_button_bg));
        }
        if (catalogButton != null) {
            catalogButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_catalog_icon));
        }
        if (timbreButton != null) {
            timbreButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_timbre_icon));
        }
        if (speedButton != null) {
            speedButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_speed_icon));
        }
        if (bookshelfButton != null) {
            bookshelfButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_bookshelf_icon));
        }
        if (catalogText != null) {
            catalogText.setTextColor(NovelUtil.getThemeColor(R.color.NC198));
        }
        if (timbreText != null) {
            timbreText.setTextColor(NovelUtil.getThemeColor(R.color.NC198));
        }
        if (speedText != null) {
            speedText.setTextColor(NovelUtil.getThemeColor(R.color.NC198));
        }
        if (bookshelfText != null) {
            bookshelfText.setTextColor(NovelUtil.getThemeColor(R.color.NC198));
        }
        if (currentTimeText != null) {
            currentTimeText.setTextColor(NovelUtil.getThemeColor(R.color.NC219));
        }
        if (totalTimeText != null) {
            totalTimeText.setTextColor(NovelUtil.getThemeColor(R.color.NC219));
        }
        if (seekBar != null) {
            seekBar.setProgressDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_seekbar_progress));
            seekBar.setThumb(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_seekbar_thumb));
        }
        if (playAnimView != null) {
            playAnimView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_pause_icon));
        }
        if (previousButton != null) {
            previousButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_previous_icon));
        }
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_next_icon));
        }
        if (bookCityButton != null) {
            bookCityButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_book_city_icon));
        }
        if (bookCityText != null) {
            bookCityText.setTextColor(NovelUtil.getThemeColor(R.color.NC219));
        }
        if (timerButton != null) {
            timerButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_timer_icon));
        }
        if (timerText != null) {
            timerText.setTextColor(NovelUtil.getThemeColor(R.color.NC219));
        }
        if (openVipText != null) {
            openVipText.setTextColor(NovelUtil.getThemeColor(R.color.NC207));
            openVipText.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_bt_vip_bg));
        }
        if (openVipLayout != null) {
            // The VIP banner background is loaded by resource name, with a night-mode name and a
            // day name, and the padding is then forced to zero.
            BackgroundLoader backgroundLoader = new BackgroundLoader();
            if (NightModeHelper.isReady()) {
                backgroundLoader.loadBackground(this, getResources(),
                        openVipLayout, "novel_voice_open_vip_bg_night");
            } else {
                backgroundLoader.loadBackground(this, getResources(),
                        openVipLayout, "novel_voice_open_vip_bg");
            }
            openVipLayout.setPadding(0, 0, 0, 0);
        }
        if (openVipInfoText != null) {
            openVipInfoText.setTextColor(NovelUtil.getThemeColor(R.color.NC207));
        }
    }

    /**
     * Passing zeros to setMargins first, then playContainer slides from translation 0 to the root
     * height minus the drag offset over 320 ms. For example, a 2000 px root dragged to top 600
     * moves 1400 px. A CloseOnAnimationListener built with this activity is attached to the set.
     */
    public void slideOutPlayer(final int top) {
        NovelVoicePlayerActivity.this.setMargins(
                0,
                0, 0, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(playContainer,
                View.TRANSLATION_Y, 0f, rootContainer.getHeight() - top);
        objectAnimator.setDuration(320);
        objectAnimator.setInterpolator(AppRuntime.cubicBezier(0.40f, 0.00f, 0.20f, 1.00f));
        animatorSet.play(objectAnimator);
        animatorSet.addListener(new CloseOnAnimationListener(NovelVoicePlayerActivity.this));
        animatorSet.start();
    }

    /**
     * Order matters: the entry animation is set before super.onCreate, an invalid launch finishes
     * before any view is inflated, and the presenter is created only after views exist and are
     * themed, because it writes to them through the setters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        playEnterAnimation();
        super.onCreate(savedInstanceState);
        if (!isLaunchValid()) {
            finish();
            return;
        }
        initContentView();
        boolean isLightStatusBar = false;
        // On API 23 and above the status bar is drawn transparent over fullscreen layout; the
        // light status bar flag (dark icons) is set only in day mode, while night mode keeps light
        // icons with a stable layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (NightModeHelper.isReady()) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } else {
            isLightStatusBar = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isStatusBarLight = isLightStatusBar;
        bindViews();
        applyTheme();
        initPresenter(getIntent());
        // The event is posted after the presenter exists and before the drag layer is built;
        // onViewReady runs last, once every view and the drag wrapper are in place.
        EventBus.getInstance().post("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST", null);
        initDragLayer();
        if (controller != null) {
            ((VoicePresenter) controller).onViewReady();
        }
    }

    /**
     * Builds a fresh VoicePresenter on each call, so onNewIntent replaces both presenter fields.
     * The view link, ReaderState.player and the event code list 1000 to 1003 are set before
     * handleIntent, so the presenter is wired up before it reads the intent.
     */
    public final void initPresenter(Intent intent) {
        VoicePresenter presenter = new VoicePresenter();
        controller = presenter;
        playerPresenter = presenter;
        presenter.view = this;
        setRequest(presenter);
        ReaderState.getInstance().player = this;
        presenter.eventCodes = new ArrayList<>();
        presenter.eventCodes.add(Integer.valueOf(1000));
        presenter.eventCodes.add(Integer.valueOf(1001));
        presenter.eventCodes.add(Integer.valueOf(1002));
        presenter.eventCodes.add(Integer.valueOf(1003));
        ((VoicePresenter) controller).handleIntent(intent);
    }

    /**
     * Each resume clears the dragged-down flag and shows the stored countdown label when there is
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReaderState.getInstance().isWordInPage = false;
        String countdownLabel = CountdownManager.displayLabel;
        if (!TextUtils.isEmpty(countdownLabel)) {
            timerText.setText(countdownLabel);
        }
        if (controller != null) {
            VoicePresenter presenter = (VoicePresenter) controller;
            WebActionHandler view = presenter.view;
            if (view != null && !NovelUtility.isActivityFinishing(view.getActivity())) {
                // The timer restarts only when the stored countdown time parses to a positive
                // value and the presenter's view is not finishing; zero or negative values leave
                // the timer untouched.
                long delay = NovelUtility.parseLongOrDefault(ReaderState.getInstance().getCountdownTime());
                if (delay > 0L) {
                    TimerManager.getInstance().start(delay, new TimerFinishCallback(presenter));
                }
            }
            VoiceController.getInstance().setThemeChange(false);
        }
    }

    /**
     * Detaches only pages that passed the launch check, matching onCreate, which builds the
     * presenter only in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isLaunchValid()) {
            if (controller != null) {
                ((VoicePresenter) controller).detachView(this);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 上个页面带了新的书信息时更换 Intent，否则使用前一次的 Intent
        ReadProgress progress = (ReadProgress) intent.getSerializableExtra("book_info");
        // Keeps the stored intent unless the new one carries book_info, so a bare re-launch
        // replays the earlier book.
        if (progress != null) {
            setIntent(intent);
        }
        // The presenter is rebuilt from the stored getIntent(), which keeps the previous one when
        // the incoming intent has no book_info.
        initPresenter(getIntent());
    }

    /**
     * Pausing is handed to the presenter when it exists; nothing else changes here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            ((VoicePresenter) controller).onPause();
        }
    }

    /**
     * Views are matched by identity, and a control's layout and its button map to the same
     * presenter action. Every branch returns, so at most one action runs per click.
     */
    @Override
    public void onClick(View view) {

        // The 1000 ms throttle applies before any branch, so even the back button is ignored
        // during a burst of taps.
        if (ClickThrottle.isThrottled(1000L)) {
            return;
        }

        if (view == backButton) {
            finish();
            return;
        }

        if (view == textContentView) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onTextContentClick();
            }
            return;
        }

        if (view == catalogLayout || view == catalogButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onCatalogClick();
            }
            return;
        }

        if (view == timbreLayout || view == timbreButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onTimbreClick();
            }
            return;
        }

        if (view == speedLayout || view == speedButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onSpeedClick();
            }
            return;
        }

        if (view == bookshelfLayout || view == bookshelfButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onBookshelfClick();
            }
            return;
        }

        if (view == playAnimView) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onPlayClick();
            }
            return;
        }

        if (view == previousButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onPreviousClick();
            }
            return;
        }

        if (view == nextButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onNextClick();
            }
            return;
        }

        if (view == bookCityButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onBookCityClick();
            }
            return;
        }

        if (view == timerButton) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onTimerClick();
            }
            return;
        }

        if (view == openVipText || view == openVipLayout) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onOpenVipClick();
            }
            return;
        }

        if (view == currentPositionView) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onCurrentPositionClick();
                // The popup is dismissed only when a presenter handled the tap.
                currentPositionView.dismiss();
            }
            return;
        }

        if (view == chapterNameText) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onChapterNameClick();
            }
            return;
        }

        if (view == bookNameText) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onBookNameClick();
            }
            return;
        }

        if (view == bookCoverView) {
            if (playerPresenter != null) {
                ((VoicePresenter) playerPresenter).onBookCoverClick();
            }
            return;
        }
    }

    /**
     * Only playerPresenter is replaced; controller keeps whatever initPresenter assigned.
     */
    @Override
    public void setRequest(VoicePresenterContract request) {
        playerPresenter = request;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the presenter's status text in the elapsed-time label.
     */
    @Override
    public void setStatus(String value) {
        if (currentTimeText != null) {
            currentTimeText.setText(value);
        }
    }

    /**
     * Shows the presenter's message in the timbre label.
     */
    @Override
    public void setMessage(String value) {
        if (timbreText != null) {
            timbreText.setText(value);
        }
    }

    /**
     * Shows the presenter's hint in the total-time label.
     */
    @Override
    public void setHint(String value) {
        if (totalTimeText != null) {
            totalTimeText.setText(value);
        }
    }

    /**
     * True shows the normal next icon and makes the button clickable; false shows the disabled
     * icon and blocks clicks.
     */
    @Override
    public void setLoading(boolean value) {
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelUtil
                    .getDrawableForTheme(value ? R.drawable.novel_voice_next_icon
                            : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(value);
        }
    }

    /**
     * Sets the blurred background from the given URL.
     */
    @Override
    public void setTitle(String url) {
        if (bgView != null) {
            bgView.setBlurURI(url);
        }
    }

    /**
     * Loads the book cover from the given URL.
     */
    @Override
    public void setTag(String url) {
        if (bookCoverView != null) {
            bookCoverView.setImageURI(url);
        }
    }

    /**
     * True switches the bookshelf control to its go-to-bookshelf icon and label; false shows the
     * add-to-bookshelf icon and label.
     */
    @Override
    public void setEnabledState(boolean enabled) {
        if (enabled) {
            bookshelfButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfText.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_bookshelf_icon));
            bookshelfText.setText("加入书架");
        }
    }

    /**
     * True shows the normal previous icon and makes the button clickable; false shows the disabled
     * icon and blocks clicks.
     */
    @Override
    public void setVisible(boolean visible) {
        if (previousButton != null) {
            previousButton.setImageDrawable(
                    NovelUtil.getDrawableForTheme(visible ? R.drawable.novel_voice_previous_icon :
                            R.drawable.novel_voice_previous_disablse_icon));
            previousButton.setClickable(visible);
        }
    }

    /**
     * Sets the seek bar range; setIndex and showResult positions are read against it.
     */
    @Override
    public void setMaxProgress(int max) {
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    @Override
    public void setIndex(int index) {
        if (seekBar != null) {
            seekBar.setProgress(index);
            // Secondary progress is reset to 0 on every position update, so only the primary track
            // is shown.
            seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void setItem(PlayState state) {
        // Picks one of four Lottie files by play state and night mode: PLAYING in night mode gives
        // play_to_pause_night.json, and any other state gives a pause_to_play variant.
        String path = state == PlayState.PLAYING
                ? NightModeHelper.isReady() ? "lottie/voice/play_to_pause_night.json" : "lottie/voice/play_to_pause.json"
                : NightModeHelper.isReady() ? "lottie/voice/pause_to_play_night.json" : "lottie/voice/pause_to_play.json";
        if (playAnimView != null) {
            playAnimView.clearAnimation();
            LottieHelper.playAnimation(playAnimView, path, null, 1.0F, 0, 0, null);
        }
    }

    @Override
    public void setSelectedItem(PlayState state) {
        if (playAnimView == null) {
            return;
        }
        // Clearing first stops any loading spin started by an earlier REFRESHING state. A state
        // not listed below keeps the current image, now without animation.
        playAnimView.clearAnimation();
        if (state == PlayState.PAUSE || state == PlayState.STOP
                || state == PlayState.STOP_WITH_CHAPTER_END) {
            playAnimView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_play_icon));
        } else if (state == PlayState.PLAYING) {
            playAnimView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_pause_icon));
        } else if (state == PlayState.REFRESHING) {
            playAnimView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_play_loading));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            playAnimView.startAnimation(animation);
        } else if (state == PlayState.PAUSE_PLAYING) {
            StatsManager.getInstance().isActive();
            playAnimView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_play_icon));
        }
    }

    /**
     * Null-checked first so a layout without the VIP banner skips all text work. isSetCheck true
     * hides the open button and shows the already-active tip; false shows a promo that depends on
     * position (0, 1, or any other).
     */
    @Override
    public void setItemChecked(int position, boolean isSetCheck) {
        if (openVipInfoText == null || openVipText == null) {
            return;
        }
        String tip;
        // For example, position 0 with isSetCheck false gives the multi-role promo, and position 2
        // with isSetCheck false gives the monthly-savings promo.
        if (position == 0) {
            tip = "您可专享VIP多角色朗读功能";
            tip = !isSetCheck ? "VIP多角色朗读，听书更生动" : tip;
        } else {
            tip = "VIP免广告畅听特权生效中";
            tip = !isSetCheck ? (1 == position ? "VIP免广告畅听全本" : "VIP预计每月可省￥107.68") : tip;
        }
        openVipInfoText.setText(tip);
        openVipText.setVisibility(isSetCheck ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setButtonText(String text) {
        if (chapterNameText != null) {
            chapterNameText.setText(text);
        }
    }

    @Override
    public void setSubtitle(String text) {
        if (bookNameText != null) {
            bookNameText.setText(text);
        }
    }

    @Override
    public void setUrl(String url) {
        if (currentPositionView != null) {
            currentPositionView.setSubText(url);
            // The text is shown in the position popup for 1000.
            currentPositionView.showFor(1000, true);
        }
    }

    /**
     * Writes into the timer label rather than showing a toast.
     */
    @Override
    public void showToast(String text) {
        if (timerText != null) {
            timerText.setText(text);
        }
    }

    @Override
    public void showResult(int position, int max, String extra) {
        // Nothing is shown when max is zero or less, or when position has reached max. With max
        // 100, position 30 places the tip at 30 of 100, while position 100 returns early.
        if (seekBarTip == null || max <= 0 || position >= max) {
            return;
        }
        int progress = position;
        seekBarTip.updateThumbPosition(progress, max);
        seekBarTip.showTip(extra);
    }

    /**
     * Reached when the drag layer closes without a touch; it finishes the page directly, with no
     * slide-out.
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Re-themes every bound view after the base page handles the mode switch.
     */
    @Override
    public void onThemeChanged(boolean nightMode) {
        super.onThemeChanged(nightMode);
        applyTheme();
    }
}
