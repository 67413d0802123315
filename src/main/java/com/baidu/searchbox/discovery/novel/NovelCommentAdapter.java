/*
 * Binds comment rows: getView creates a CommentViewHolder once per inflated row, then bindView
 * sets name, text, time and praise count and decides whether the praise area can be tapped. That
 * choice depends on the viewer name from setCurrentUsername, the comment's author and the id set
 * from setPraisedIds. A tap on an enabled praise area goes to PraiseClickListener, which checks
 * the network, plays the praise animation and, when it ends, passes the praise area view to the
 * listener from setPraiseListener, which can read the comment id from its tag.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import novel.util2.NovelUtils;

import novel.util.NovelUtil;

import app.reader.download.buy.CommentItem;
import app.ui.toast.NovelToast;

public class NovelCommentAdapter extends BaseAdapter {
    public final PraiseClickListener praiseClickHandler = new PraiseClickListener();
    public List comments = new ArrayList();
    public String currentUsername;
    /**
     * Does nothing; set on rows and disabled praise areas so taps are consumed, and so a recycled
     * row loses any praise handler from its previous binding.
     */
    public View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
        }
    };
    public LayoutInflater inflater;
    /**
     * Must be set before rows are bound: bindView calls contains on it for every row, even when
     * the viewer name is empty.
     */
    public Set praisedIds;
    public View.OnClickListener praiseListener;

    public void setPraiseListener(View.OnClickListener listener) {
        this.praiseListener = listener;
    }

    public void setCurrentUsername(String currentUsername) {
        this.currentUsername = currentUsername;
    }

    public void setComments(List comments) {
        this.comments = comments;
    }

    public void setPraisedIds(Set praisedIds) {
        this.praisedIds = praisedIds;
    }

    public NovelCommentAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.novel_comment_list_item, parent, false);
            CommentViewHolder holder = new CommentViewHolder();
            holder.praiseContainer = (LinearLayout) convertView.findViewById(R.id.comment_praise_container);
            holder.content = (TextView) convertView.findViewById(R.id.commentContent);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.comment_praise_number);
            holder.publishTime = (TextView) convertView.findViewById(R.id.publish_time);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.logo = (ImageView) convertView.findViewById(R.id.coment_logo);
            convertView.setTag(holder);
        }
        bindView(position, convertView);
        return convertView;
    }

    public final void bindView(int position, View view) {
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        CommentItem comment = (CommentItem) this.comments.get(position);
        holder.username.setText(comment.userName);
        holder.content.setText(comment.content);
        // Own comments, anonymous viewers and already praised comments cannot be praised
        if (TextUtils.isEmpty(this.currentUsername) || TextUtils.equals(this.currentUsername, comment.userName) || this.praisedIds.contains(comment.commentId)) {
            // Inside the disabled branch, an already praised comment shows the animated icon and
            // its colour; own comments and anonymous viewers get the plain icon and the forbid
            // colour.
            if (this.praisedIds.contains(comment.commentId)) {
                holder.logo.setImageResource(R.drawable.comment_praise_handle_anim);
                holder.praiseCount.setTextColor(NovelUtil.getThemeColor(R.color.novel_comment_forbid_praise_anim));
            } else {
                holder.logo.setImageResource(R.drawable.comment_praise_handle);
                holder.praiseCount.setTextColor(NovelUtil.getThemeColor(R.color.novel_comment_forbid_praise));
            }
            holder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_forbid_bg);
            holder.praiseCount.setText(String.valueOf(comment.praiseCount));
            // The listener is reassigned on every bind, so a recycled row that was enabled before
            // becomes inert here.
            holder.praiseContainer.setOnClickListener(this.emptyClickListener);
        } else {
            holder.praiseCount.setTextColor(NovelUtil.getThemeColor(R.color.novel_comment_clickable_praise));
            holder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_bg_selector);
            holder.praiseCount.setText(String.valueOf(comment.praiseCount));
            // Enabled rows always reset to the plain icon, undoing the animated icon a recycled
            // row may still show.
            holder.praiseContainer.setOnClickListener(this.praiseClickHandler);
            holder.logo.setImageResource(R.drawable.comment_praise_handle);
        }
        holder.publishTime.setText(comment.publishTime);
        // The comment id rides on the praise area view, which is the view later handed to the
        // praise listener.
        holder.praiseContainer.setTag(R.id.novel_comment_id, comment.commentId);
        view.setOnClickListener(this.emptyClickListener);
    }

    public static class CommentViewHolder {
        public ImageView logo;
        public TextView content;
        public LinearLayout praiseContainer;
        public TextView praiseCount;
        public TextView publishTime;
        public TextView username;
    }

    public class PraiseClickListener implements View.OnClickListener {
        private PraiseClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(final View v) {
            v.getContext().getApplicationContext();
            // Without a network the tap only shows a toast, leaving icon, colour and listener
            // unchanged so the user can retry.
            if (!NovelUtils.isNetworkConnecting()) {
                NovelToast.makeText(v.getContext(), R.string.novel_net_error).show(false);
                return;
            }
            final ImageView logo = (ImageView) v.findViewById(R.id.coment_logo);
            // The icon switches at once; the count colour changes only when the animation ends.
            logo.setImageResource(R.drawable.comment_praise_handle_anim);
            final TextView praiseCount = (TextView) v.findViewById(R.id.comment_praise_number);
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.novel_praise_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    praiseCount.setTextColor(NovelUtil.getThemeColor(R.color.novel_comment_forbid_praise_anim));
                    // The praise area becomes inert only when a praise listener exists; without
                    // one it stays tappable.
                    if (NovelCommentAdapter.this.praiseListener != null) {
                        NovelCommentAdapter.this.praiseListener.onClick(v);
                        v.setOnClickListener(NovelCommentAdapter.this.emptyClickListener);
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }
            });
            logo.startAnimation(animation);
        }
    }
}
