/*
 * Shows a panel of up to four book slots fed by a VoicePlaylist. initViews collects the four slots
 * into holders in a fixed order, hides the panel and applies colors. initData creates the playlist
 * with this view as its ResultListener and refreshes it. Results arrive through onList, which
 * fills titles and covers, and onFinish, which reveals the panel. initListeners routes the change
 * button to onChangeBatch and each slot tap to onItemClick with that slot's index. Because it
 * reads bookInfos, initViews must run before initListeners.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.reader.bean.AdInfo;

import callbacks.ResultListener;

import novel.tts.VoicePlaylist;

import novel.util.NovelUtil;

public class VoicePlayerAdView extends BaseNovelCustomView implements ResultListener {
    public RelativeLayout rootLayout;
    public TextView guessLikeText;
    public TextView changeText;
    public ImageView changeIcon;
    /**
     * Holders in slot order; the same index links a slot to its click position and to the entry
     * onList writes into it.
     */
    public List<BookInfoHolder> bookInfos;
    /**
     * Null until initData runs; the click handlers check it before calling.
     */
    public AdPresenter presenter;

    public static AdPresenter getPresenter(VoicePlayerAdView view) {
        return view.presenter;
    }

    @Override
    public void initListeners() {
        if (changeText != null) {
            changeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        ((VoicePlaylist)presenter).onChangeBatch();
                    }
                }
            });
        }

        // Indices follow bookInfos, which skips missing slots, so if a slot layout is absent, each
        // later slot shifts down one position.
        for(int i = 0; i < bookInfos.size(); ++i) {
            RelativeLayout bookInfoView = bookInfos.get(i).container;

            if (bookInfoView != null) {
                bookInfoView.setOnClickListener(new BookClickListener(i));
            }
        }
    }

    @Override
    public void initData() {
        // Passing this view as the listener routes the playlist's results back into onList and
        // onFinish.
        VoicePlaylist playlist = new VoicePlaylist(this);
        presenter = playlist;
        VoicePlaylist.refreshPlaylist(playlist);
    }

    @Override
    public void initViews() {
        // The list is created before the addBookInfo calls, which drop holders while the list is
        // null.
        bookInfos = new ArrayList<BookInfoHolder>();
        rootLayout = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_root);
        guessLikeText = (TextView) findViewById(R.id.novel_voice_ad_tv_guess_like);
        LinearLayout changeContainer = (LinearLayout) findViewById(R.id.novel_voice_ad_ll_change);
        changeText = (TextView) findViewById(R.id.novel_voice_ad_tv_change);
        changeIcon = (ImageView) findViewById(R.id.novel_voice_ad_iv_change);
        RelativeLayout bookInfo1 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout bookInfo2 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout bookInfo3 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout bookInfo4 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo4);
        addBookInfo(bookInfo1);
        addBookInfo(bookInfo2);
        addBookInfo(bookInfo3);
        addBookInfo(bookInfo4);
        // The panel stays hidden until onFinish reports results.
        hideAd();
        updateColors();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_ad_container_layout;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void updateTheme() {
        updateColors();
    }

    public final void addBookInfo(RelativeLayout container) {
        if (container != null) {
            NovelContainerImageView cover = (NovelContainerImageView) container.findViewById(R.id.novel_voice_ad_sdv_book_image);

            if (cover != null) {
                // The default cover is set as the background, so it stays behind the image later
                // loaded through setImageURI.
                cover.setBackgroundDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_shelf_default_cover));
            }

            TextView name = (TextView) container.findViewById(R.id.novel_voice_ad_tv_book_name);

            // A holder is kept even when the name view is missing; later code checks nameView
            // before using it.
            if (bookInfos != null) {
                bookInfos.add(new BookInfoHolder(container, cover, name));
            }
        }
    }

    public void hideAd() {
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }

    /**
     * Only reveals the panel; the slot contents come from onList.
     */
    @Override
    public void onFinish() {
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }
    }

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateColors() {
        if (rootLayout != null) {
            rootLayout.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_ad_container_bg));
        }

        if (guessLikeText != null) {
            guessLikeText.setTextColor(NovelUtil.getThemeColor(R.color.NC70));
        }

        if (changeText != null) {
            changeText.setTextColor(NovelUtil.getThemeColor(R.color.NC198));
        }

        if (changeIcon != null) {
            changeIcon.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_ad_change_icon));
        }

        // Needs bookInfos to be set, which initViews does before calling this, so theming before
        // initViews would throw.
        for (BookInfoHolder holder : bookInfos) {

            if (holder.nameView != null) {
                holder.nameView.setTextColor(NovelUtil.getThemeColor(R.color.NC70));
            }
        }
    }

    @Override
    public void onList(List adInfo) {
        if (adInfo == null || bookInfos == null) {
            return;
        }

        // Fills only as many slots as both sides have. 6 ads and 4 slots fill 4, while 2 ads fill
        // slots 0 and 1 and leave the rest showing what they had.
        int max = (adInfo.size() > bookInfos.size()) ? bookInfos.size() : adInfo.size();

        for(int i = 0; i < max; ++i) {
            // The list is raw, so an element that is not an AdInfo throws ClassCastException here;
            // null entries are skipped below.
            AdInfo info = (AdInfo)adInfo.get(i);
            BookInfoHolder holder = bookInfos.get(i);

            if (info != null && holder != null) {
                if (holder.nameView != null) {
                    holder.nameView.setText(info.subtitle);
                }

                if (holder.cover != null) {
                    holder.cover.setImageURI(info.source);
                }
            }
        }

    }

    /**
     * Groups one slot's container, cover and title so they are looked up once.
     */
    public class BookInfoHolder {
        public BookInfoHolder(RelativeLayout c, NovelContainerImageView cv, TextView nv) {
            container = c;
            cover = cv;
            nameView = nv;
        }
        public RelativeLayout container;
        public NovelContainerImageView cover;
        public TextView nameView;
    }

    public class BookClickListener implements OnClickListener {
        /**
         * Fixed at creation and matches the holder's index in bookInfos.
         */
        public int position;

        public BookClickListener(int p) {
            position = p;
        }

        @Override
        public void onClick(View v) {
            if (presenter != null) {
                ((VoicePlaylist)presenter).onItemClick(position);
            }
        }
    }

    /**
     * Actions the panel sends back; the click handlers reach them through a cast to VoicePlaylist.
     */
    public interface AdPresenter {
        void onChangeBatch();

        void onItemClick(int position);
    }
}
