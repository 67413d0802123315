/*
 * Fills the last page's recommended-books section from a ReaderEngineImpl. initViews finds the
 * title and the row container and sets their colors. bindData then sets the title and inflates one
 * row for each recommended book, up to three. Each row gets a RecommendItemHolder that shows the
 * book and opens its url through SubPageClickListener. The whole section is hidden when there are
 * no books.
 */
package novel.lastpage.view;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

public class LastPageRecommendHolder extends BaseHolder {
    public TextView titleView;
    public ViewGroup container;
    public List<RecommendItemHolder> items = new ArrayList<RecommendItemHolder>();

    @Override
    public void initViews(ViewGroup contentView) {
        if (contentView == null || contentView.getContext() == null) {
            this.bound = false;
            return;
        }

        this.rootView = contentView;
        this.titleView = (TextView) contentView.findViewById(R.id.novel_recommend_title);
        this.container = (ViewGroup) contentView.findViewById(R.id.recommend_container);
        this.bound = true;

        Resources resources = contentView.getContext().getResources();
        this.rootView.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        this.titleView.setTextColor(resources.getColor(R.color.novel_color_333333));
    }

    @Override
    public void bindData(ReaderLauncher data) {
        // Data that fails isValid, or is not a ReaderEngineImpl, is ignored and the views stay
        // unchanged.
        if (!isValid(data)) {
            return;
        }

        if (!(data instanceof ReaderEngineImpl)) {
            return;
        }
        ReaderEngineImpl engine = (ReaderEngineImpl) data;
        // show at most three recommended books
        int showItemCount = 3;
        // Each use of engine.items first replaces null with an empty list and stores it back, so
        // engine.items is non-null from here on. The count is the list size capped at 3: five
        // books show 3, two show 2, and none shows 0.
        if (3 > (engine.items = engine.items == null ?
                new ArrayList<RecommendBookItem>()
                : engine.items).size()) {
            showItemCount = (engine.items = engine.items == null ?
                    new ArrayList<RecommendBookItem>()
                    : engine.items).size();
        }
        // With no books the whole section is hidden; otherwise it is made visible, which undoes an
        // earlier hide.
        if (showItemCount == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        titleView.setText(engine.title);

        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

        items = items == null ? new ArrayList<RecommendItemHolder>() : items;
        // Walks from the last shown index down to 0. Each row goes in first, so rows appear in
        // list order.
        for (int i = showItemCount - 1; i >= 0; i--) {
            RecommendBookItem item = null;
            // The index check guards the get, and a null entry is skipped without adding a row.
            if (i < (engine.items = engine.items == null ?
                    new ArrayList<RecommendBookItem>()
                    : engine.items).size()) {
                item = (RecommendBookItem) engine.items.get(i);
            }
            if (item == null) {
                continue;
            }

            // Inflating with attachToRoot false takes layout params from container without
            // attaching the row; the next line inserts it at index 0 itself.
            ViewGroup holderView = (ViewGroup) inflater.inflate(
                    R.layout.novel_lastpage_single_recommend_layout, container, false);
            container.addView(holderView, 0);
            RecommendItemHolder holder = new RecommendItemHolder();
            holder.initViews(holderView);
            // Name, subtitle, description, cover and click listener are set only when the item
            // passes isValid. An invalid item still keeps its inflated row, showing the layout's
            // default content.
            if (holder.isValid(item)) {
                holder.bookName.setText(item.bookName);
                holder.subTitle.setText(getSubTitle(item.authorName, item.category, item.status));
                holder.description.setText(item.recommendWords);
                holder.cover.setImageURI(item.imageUrl);
                String bookUrl = item.url;
                holder.rootView.setOnClickListener(new SubPageClickListener(holder, bookUrl));
            }
            // The row holder gets this holder's context, which SubPageClickListener reads when the
            // row is clicked.
            holder.context = context;
            items.add(holder);
            refreshContainer(container);
        }
    }

    /**
     * Joins the non-empty author, category and status with " | " and skips empty ones. For example
     * author "A", an empty category and status "Done" give "A | Done". All three empty give an
     * empty string.
     */
    private CharSequence getSubTitle(String authorName, String category, String status) {
        StringBuilder builder = new StringBuilder();
        boolean appendCategory = false;
        if (!TextUtils.isEmpty(authorName)) {
            builder.append(authorName);
            appendCategory = true;
        }
        if (!TextUtils.isEmpty(category)) {
            if (appendCategory) {
                builder.append(" | ");
            }
            builder.append(category);
            appendCategory = true;
        }
        if (!TextUtils.isEmpty(status)) {
            if (appendCategory) {
                builder.append(" | ");
            }
            builder.append(status);
        }
        return builder.toString();
    }
}
