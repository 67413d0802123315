/*
 * Shows the saved-bookmark list inside the chapter menu and keeps its colors matched to the
 * reader's theme profile. onCreateView builds the layout, creates the BookMarkAdapter if needed,
 * wires the empty view and routes row taps to ChapterItemClickListener. refreshTheme reads the
 * current profile name from the ReaderController held by ActivityHolder. It flips the menu view's
 * alpha mode when that mode disagrees with the profile, then hands the name to applyTheme.
 * applyTheme recolors the root, list rows and empty state. It does nothing until onCreateView has
 * created the adapter, and it relies on the views found there.
 */
package app.reader.chapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.bookmark.BookMarkAdapter;

import app.reader2.ActivityHolder;

import novel.util.NovelUtil;

import menu.SortHeaderHolder;

import reader.controller.ReaderController;

import base.BaseFragment;

public class BookmarkChapterFragment extends BaseFragment {
    /**
     * Root view set in onCreateView and recolored by applyTheme.
     */
    public View rootView;
    /**
     * Menu whose alpha mode refreshTheme keeps matched to the profile; while it is null the mode
     * switch is skipped.
     */
    public ChangeChapterMenuView menuView;
    /**
     * Sort header whose title refreshTheme recolors when both the holder and its title view exist.
     */
    public SortHeaderHolder headerHolder;
    /**
     * Accent color read in applyThemeColors and pushed to the adapter.
     */
    public int accentColor;
    /**
     * Created in the first onCreateView and reused when the view is rebuilt, since creation is
     * guarded by a null check.
     */
    public BookMarkAdapter adapter;
    public ListView listView;
    /**
     * Shown by the list view in place of the rows when the adapter has none.
     */
    public RelativeLayout emptyContainer;
    public TextView emptyText;

    public BookmarkChapterFragment() {
    }

    /**
     * Reads the accent color and passes it to the adapter when one exists; onCreateView calls it
     * right after the adapter is guaranteed to exist.
     */
    public final void applyThemeColors(Context context) {
        this.accentColor = getResources().getColor(R.color.FFFF824A);
        getResources().getColor(R.color.ffffff);
        getResources().getColor(R.color.ff999999);
        getResources().getColor(R.color.ff666666);
        BookMarkAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setAccentColor(this.accentColor);
        }

    }

    /**
     * An exact match on defaultDark picks the night colors and drawables; any other name falls
     * back to the day set. themeKey must be non-null, which refreshTheme checks before calling.
     */
    public final void applyTheme(String themeKey) {
        // Before onCreateView the adapter is null and the views are unset, so the method returns
        // without touching them.
        if (this.adapter == null) {
            return;
        }

        if (themeKey.equals("defaultDark")) {
            this.rootView.setBackgroundColor(Color.parseColor("#191919"));
            this.adapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
            this.adapter.setAccentColor(Color.parseColor("#666666"));
            this.adapter.setTitleColor(Color.parseColor("#494949"));
            this.emptyContainer.setBackgroundColor(Color.parseColor("#191919"));
            TextView emptyText = this.emptyText;
            getContext();
            emptyText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            // Night variant of the empty-state icon, drawn above the text as the top compound
            // drawable.
            Drawable emptyIcon = this.getWidgetContext().getResources().getDrawable(R.drawable.bdreader_bookmark_empty_night);
            this.emptyText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, emptyIcon, (Drawable) null, (Drawable) null);
        } else {
            this.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
            this.adapter.setAccentColor(this.getWidgetContext().getResources().getColor(R.color.FFFF824A));
            this.adapter.setTitleColor(this.getWidgetContext().getResources().getColor(R.color.FF1F1F1F));
            this.adapter.setTextColor(this.getWidgetContext().getResources().getColor(R.color.FF858585));
            this.emptyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            TextView emptyText = this.emptyText;
            getContext();
            emptyText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            Drawable emptyIcon = this.getWidgetContext().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
            this.emptyText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, emptyIcon, (Drawable) null, (Drawable) null);
        }

        // Rebinds rows so the new item background and colors take effect on visible items.
        this.adapter.notifyDataSetChanged();
        this.listView.postInvalidate();
    }

    public void refreshTheme(Context context) {
        ReaderController readerController=  (ReaderController) ActivityHolder.instance;
        // Switches only on a mismatch: Day mode under defaultDark, or Night mode under any other
        // profile. Example: profile defaultDark with the menu in Day mode switches once, while
        // defaultDark with Night mode is left as is.
        if (readerController != null && readerController.getCurrentProfileName() != null && this.menuView != null && (readerController.getCurrentProfileName().equals("defaultDark") && this.menuView.getAlphaMode() == BMenuView.ThemeMode.Day || !readerController.getCurrentProfileName().equals("defaultDark") && this.menuView.getAlphaMode() == BMenuView.ThemeMode.Night)) {
            this.menuView.switchAlphaMode();
        }

        // A null controller or profile name leaves the list colors unchanged.
        if (readerController != null && readerController.getCurrentProfileName() != null) {
            this.applyTheme(readerController.getCurrentProfileName());
        }

        SortHeaderHolder headerHolder = this.headerHolder;
        if (headerHolder != null) {
            TextView titleView = headerHolder.titleView;
            if (titleView != null) {
                getContext();
                titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle icicle) {
        Context context = inflater.getContext();

        if (adapter == null) {
            adapter = new BookMarkAdapter(context);
        }

        applyThemeColors(context);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns container itself, so rootView and the returned
        // view are the same LinearLayout, and the later lookups search the layout inflated beneath
        // it.
        View rootView = inflater.inflate(R.layout.bdreader_chapter_menu, container, true);
        // Views start in the day colors; only applyTheme moves them to the night set.
        rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.rootView = rootView;

        getWidgetContext().getResources();

        emptyContainer = (RelativeLayout)rootView.findViewById(R.id.chapter_empty);
        emptyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        emptyText = (TextView)rootView.findViewById(R.id.chapter_empty_text);
        getContext();
        emptyText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        TextView emptyRemindText = (TextView)rootView.findViewById(R.id.chapter_empty_text_remind);
        // The empty-state text and icon are set in their day form here.
        String emptyString = getWidgetContext().getResources().getString(R.string.bdreader_empty_bookmark_text);
        emptyText.setText(emptyString);
        Drawable emptyIcon = getWidgetContext().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
        emptyText.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, emptyIcon, (Drawable)null, (Drawable)null);

        LinearLayout listContainer = (LinearLayout)rootView.findViewById(R.id.chapter_list_container);
        // Stretches the list container to fill its parent in both directions.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listContainer.setLayoutParams(listParams);

        this.listView = (ListView)rootView.findViewById(R.id.chapterList);
        this.listView.setEmptyView(emptyContainer);

        this.adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        this.listView.setAdapter(this.adapter);
        this.listView.postInvalidate();

        // Row taps open the tapped bookmark through ChapterItemClickListener.
        this.listView.setOnItemClickListener(new ChapterItemClickListener(this));

        return container;
    }

}
