/*
 * Finds the views of one recommended-book row: cover, name, subtitle and description. initViews
 * stores the root and sets bound to true. When the root or its context is null, bound is false and
 * the fields stay unset. LastPageRecommendHolder fills these views afterwards.
 */
package novel.lastpage.view;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.example.novelaarmerge.R;

public class RecommendItemHolder extends BaseHolder {
    public NovelTemplateImageCover cover;
    public TextView bookName;
    public TextView subTitle;
    public TextView description;

    @Override
    public void initViews(ViewGroup contentView) {
        if (contentView == null || contentView.getContext() == null) {
            this.bound = false;
            return;
        }

        this.rootView = contentView;
        this.cover = (NovelTemplateImageCover) contentView.findViewById(R.id.recommend_pic);
        this.bookName = (TextView) contentView.findViewById(R.id.book_name);
        this.subTitle = (TextView) contentView.findViewById(R.id.book_sub_title);
        this.description = (TextView) contentView.findViewById(R.id.book_description);
        this.bound = true;
    }
}
