/*
 * Binds a comment row layout to its views and applies fixed colors and the avatar frame drawable.
 * Only initViews is defined here, and it sets the inherited bound flag to report whether binding
 * ran.
 */
package novel.lastpage.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class CommentViewHolder extends BaseHolder {
    public NovelContainerImageView userImage;
    public TextView userName;
    public TextView contentView;
    public TextView timeView;
    public TextView upNumView;
    public TextView replyNumView;
    public BdBaseImageView replyIcon;

    @Override
    public void initViews(ViewGroup contentView) {
        // A null root or context sets bound to false and returns before any lookup, so the view
        // fields keep their earlier values.
        if (contentView == null || contentView.getContext() == null) {
            this.bound = false;
            return;
        }

        this.rootView = contentView;
        this.userImage = (NovelContainerImageView) contentView.findViewById(R.id.comment_user_image);
        // userFrame and divider are only styled in this method and are not kept as fields.
        BdBaseImageView userFrame = (BdBaseImageView) contentView.findViewById(R.id.comment_user_frame);
        this.userName = (TextView) contentView.findViewById(R.id.comment_user_name);
        this.contentView = (TextView) contentView.findViewById(R.id.comment_content);
        this.timeView = (TextView) contentView.findViewById(R.id.comment_time);
        this.upNumView = (TextView) contentView.findViewById(R.id.comment_up_num);
        this.replyNumView = (TextView) contentView.findViewById(R.id.comment_reply_num);
        // replyIcon is looked up here but gets no styling.
        this.replyIcon = (BdBaseImageView) contentView.findViewById(R.id.novel_comment_reply_icon);
        View divider = contentView.findViewById(R.id.divider);
        this.bound = true;

        // Colors and the drawable come from the root's context resources, using the
        // single-argument getColor and getDrawable, which do not apply a theme.
        Resources resources = contentView.getContext().getResources();
        this.rootView.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        userFrame.setImageDrawable(resources.getDrawable(R.drawable.novel_comment_user_image_frame));
        this.userName.setTextColor(resources.getColor(R.color.novel_color_405b95));
        // Content, time, up count and reply count all share one secondary text color.
        this.contentView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.timeView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.upNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.replyNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        divider.setBackgroundColor(resources.getColor(R.color.novel_color_eeeeee));
    }

}
