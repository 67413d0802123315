/*
 * Shows a themed pay-preview comment card whose text is the chapter's comment count, with the
 * whole view clickable through PayPreviewClickListener. bindComment stores the callback, reports a
 * show statistic, and either fills the text from the given data or asks the callback to load
 * comments into this view. Detaching releases that callback.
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

import comment.ChapterCommentData;

import java.math.RoundingMode;
import java.text.NumberFormat;

import app.rewardvideo.NovelStatUtils;

import listener.CommentListener;

import comment.PayPreviewClickListener;

import novel.util.NovelUtil;

import text.StringUtils;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {

    public ImageView icon;
    public TextView text;
    public RelativeCardView cardView;
    public CommentListener listener;
    public String commentId;

    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_pay_preview_comment;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        cardView = (RelativeCardView)findViewById(R.id.rcv_root_view);
        icon = (ImageView)findViewById(R.id.iv_icon);
        text = (TextView)findViewById(R.id.tv_text);
    }

    @Override
    public void updateTheme() {
        if (cardView != null) {
            // Colours come from theme colour resources, unlike the chapter-end card, which asks
            // the reader plugin.
            cardView.setCardBackgroundColor(NovelUtil.getThemeColor(R.color.NC215));
        }

        if (icon != null) {
            icon.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_pay_preview_comment_icon));
        }

        if (text != null) {
            text.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
        }
    }

    @Override
    public void initListeners() {
        // The listener is set on the whole view, not only on the card.
        setOnClickListener(new PayPreviewClickListener(this));
    }

    public void updateComment(ChapterCommentData commentData) {
        setCommentData(commentData);
    }

    private void setCommentData(ChapterCommentData commentData) {
        int count = 0;
        // Null data keeps the count at 0, which clears the text, and leaves commentId unchanged.
        if (commentData != null) {
            count = commentData.count;
            commentId = commentData.commentId;
        }

        if (text != null) {
            String countText = "";
            if (count <= 0) {
                countText = "";
            } else if (count < 9999) {
                countText = StringUtils.concat("", count);
            } else {
                NumberFormat formater = NumberFormat.getNumberInstance();
                formater.setMaximumFractionDigits(1);
                formater.setRoundingMode(RoundingMode.HALF_UP);
                countText = StringUtils.newBuilder("").append(formater.format(count / 10000.0)).append("").toString();
            }
            text.setText(countText);
        }
    }

    @Override
    public void initData() {

    }

    public void bindComment(ChapterCommentData data, CommentListener callback) {
        this.listener = callback;

        // The show statistic is sent whenever a callback is supplied, whether or not data is
        // present.
        if (callback != null) {
            NovelStatUtils.sendGidCidStat753("novel", "show", "readpage", "chapterscomment", null);
        }

        // Data is used only when it carries a non-empty comment id; otherwise loading is delegated
        // to the callback. With neither usable data nor a callback, the view keeps its current
        // text.
        if (data != null && !TextUtils.isEmpty(data.commentId)) {
            setCommentData(data);
        } else if (callback != null) {// 没有评论数据时交给回调加载
            callback.loadComment(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the callback stored by bindComment.
        if (listener != null) {
            listener.release();
        }
    }
}
