/*
 * Renders a chapter-end comment card whose middle text shows either the comment count or a prompt,
 * and whose card colour follows the reader's current theme. The base class drives the layout,
 * view, theme and listener hooks; updateComment then fills the text and records the comment id for
 * the click listener. A ChapterEndCallback is registered for ReaderEvent through NovelStatUtils in
 * initData and again on attach, after any earlier bus registration is cleared. Detaching releases
 * the comment listener and unregisters the view from the bus.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import comment.ChapterCommentData;

import app.bus.BusHolder;

import java.math.RoundingMode;
import java.text.NumberFormat;

import app.rewardvideo.NovelStatUtils;

import app.novel.ui2.Logger;

import listener.CommentListener;

import app.reading.progress.ReaderManager;

import comment.ChapterEndCallback;

import event.ReaderEvent;

import comment.ChapterEndClickListener;

import novel.util.NovelUtil;

import text.StringUtils;

public class NovelChapterEndCommentView extends BaseNovelCustomView {

    public ImageView icon;
    public TextView middleText;
    public TextView rightText;
    public RelativeCardView cardView;
    public ImageView rightArrow;
    public CommentListener listener;
    /**
     * Id from the last non-null comment data; a null update leaves it unchanged.
     */
    public String commentId;

    public NovelChapterEndCommentView(Context context) {
        super(context, null);
    }

    @Override
    public boolean supportsNightMode() {
        // Night-mode handling is off; updateTheme sets the colours instead, and the card
        // background follows the reader theme.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        cardView = (RelativeCardView)findViewById(R.id.rcv_root_view);
        icon = (ImageView)findViewById(R.id.iv_icon);
        middleText = (TextView)findViewById(R.id.tv_mid_text);
        rightText = (TextView)findViewById(R.id.tv_right_text);
        rightArrow = (ImageView)findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void updateTheme() {
        if (cardView != null) {
            // The background is looked up from the reader plugin each time the theme is updated.
            cardView.setCardBackgroundColor(getBgColorByCurrentTheme());
        }

        if (icon != null) {
            icon.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_chapter_end_comment_icon));
        }

        if (middleText != null) {
            middleText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        }

        if (rightText != null) {
            rightText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }

        if (rightArrow != null) {
            rightArrow.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    @Override
    public void initListeners() {
        // Only the card is clickable, and nothing is attached if the card view was not found in
        // the layout.
        if (cardView != null) {
            cardView.setOnClickListener(new ChapterEndClickListener(this));
        }
    }

    public void updateComment(ChapterCommentData commentData) {
        setCommentData(commentData);
    }

    private void setCommentData(ChapterCommentData commentData) {
        int count = 0;
        String moreCommentTip = null;
        // Null data leaves the count at 0 and the tip null, which shows the fixed prompt.
        if (commentData != null) {
            count = commentData.count;
            moreCommentTip = commentData.text;
            commentId = commentData.commentId;
        }

        if (middleText != null) {
            String text = "";
            // Zero or negative counts show the data's text when it is non-empty, otherwise a fixed
            // prompt inviting the first comment.
            if (count <= 0) {
                if (!TextUtils.isEmpty(moreCommentTip)) {
                    text = moreCommentTip;
                } else {
                    text = "快来占领本章首评";
                }
            } else {
                // Counts from 1 to 9999 are shown as the plain integer.
                if (count <= 9999) {
                    text = StringUtils.concat("", count);
                } else {
                    // Larger counts are divided by 10,000 and shown with at most one decimal,
                    // rounded half up and formatted for the default locale. For example, 12345
                    // gives 1.2345, shown as 1.2, and 20000 gives 2.
                    NumberFormat formater = NumberFormat.getNumberInstance();
                    formater.setMaximumFractionDigits(1);
                    formater.setRoundingMode(RoundingMode.HALF_UP);
                    text = StringUtils.newBuilder("").append(formater.format(count / 10000.0)).append("").toString();
                }
            }
            middleText.setText(text);
        }

        if (rightText != null) {
            rightText.setText(count == 0 ? "" : "");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any earlier registration first, so the callback is not registered twice after
        // initData or a re-attach. A failure to unregister is only logged, so the registration
        // below still runs.
        try {
            BusHolder.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        NovelStatUtils.registerEvent(this, ReaderEvent.class, new ChapterEndCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the listener assigned by outside code before the view leaves the bus.
        if (listener != null) {
            listener.release();
        }
        BusHolder.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        NovelStatUtils.registerEvent(this, ReaderEvent.class, new ChapterEndCallback(this));
    }

    /**
     * Asks the reader plugin for the current theme name and maps it to an opaque ARGB colour. An
     * empty name, an unknown name or any exception, including a result that is not a String, falls
     * back to 0xffEAEAEA.
     */
    private int getBgColorByCurrentTheme() {
        int bgColor = 0xffEAEAEA;
        try {
            String curTheme = (String)ReaderManager.getInstance(TelreVoHelper.getAppContext()).callPlugin("getReaderTheme", new Object[0]);
            if (TextUtils.isEmpty(curTheme)) {
                return bgColor;
            }
            switch (curTheme) {
                case "defaultDark":
                    bgColor = 0xff141414;
                    break;
                case "simple":
                    bgColor = 0xffEAEAEA;
                    break;
                case "gray":
                    bgColor = 0xffC3C3C3;
                    break;
                case "parchment":
                    bgColor = 0xffEDE0C6;
                    break;
                case "darkyellow":
                    bgColor = 0xffDFBA8C;
                    break;
                case "eye_friendly":
                    bgColor = 0xffC1DBBF;
                    break;
                case "memory":
                    bgColor = 0xffE3CFD0;
                    break;
                default:
                    bgColor = 0xffEAEAEA;
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return bgColor;
    }
}
