/*
 * Builds and maintains the chapter-list panel of the reader menu. onCreateView inflates the layout
 * through a day/night-aware inflater, wires the empty, error and list views, fills a
 * ChapterListAdapter from the controller held in ActivityHolder.instance, and scrolls near the
 * current chapter. Theme changes go through refreshTheme: when the menu's alpha mode disagrees
 * with the controller's profile, it flips the mode, recolours the adapter and state views, and
 * swaps in a freshly inflated ListView that keeps the old adapter. scrollToCurrentChapter chooses
 * between the error view and the list and positions the list according to the ascending flag. The
 * views exist only after onCreateView, so the other methods guard with null checks or isViewReady.
 */
package app.reader.chapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import app.novel.reader.ReaderUtils;

import app.cache.BookDirectory2;

import app.reader2.ActivityHolder;

import app.novel.reader.ReaderHelper;

import novel.util.NovelUtil;

import jb.CidUtils;

import menu.SortHeaderHolder;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import reader.controller.ReaderController;
import app.reader.model.BookRef;
import app.reader.progress.ReadingProgress;
import reader.engine.text.core.view.ChapterPosition;

import base.BaseFragment;

public class ChapterMenuFragment extends BaseFragment {

    /**
     * Supplies the day/night alpha mode; when null, onCreateView assumes Day and refreshTheme only
     * updates the sort header.
     */
    public ChangeChapterMenuView menuView;

    public ListView chapterList; // 目录列表
    public ChapterListAdapter adapter; // 目录列表适配器
    public TextView emptyText; // 为空文本
    public RelativeLayout emptyView; // 目录为空
    public View errorView; // 错误视图
    /**
     * Not assigned in this class; other code reads it through getReloadListener.
     */
    public View.OnClickListener reloadListener; // 错误重新加载监听
    public ImageView noWifiIcon;
    public TextView errorTitle;
    public TextView reloadButton;
    public SortHeaderHolder sortHeader; // 排序标题
    /**
     * Defaults to true; it drives the scroll arithmetic in scrollToCurrentChapter and the sort
     * icon in updateSortHeader, and is passed to adapter.setReversed when the views are created.
     */
    public boolean ascending = true; // 是否升序

    /**
     * Returns the whole horizontal container, not just the inflated layout, and leaves every view
     * field assigned. Call it before applyDayNightStyle or rebuildListView can do any work.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 按菜单日夜模式获取布局加载器
        LayoutInflater layoutInflater = ReaderHelper.inflateMenuView(getHostActivity(), menuView != null ? menuView.getAlphaMode() : BMenuView.ThemeMode.Day);
        // When the helper yields no inflater, the framework-supplied one is used, so the layout
        // still loads in its default styling.
        if (layoutInflater != null) {
            inflater = layoutInflater;
        }
        Context context = inflater.getContext();
        // 创建布局
        LinearLayout linearContainer = new LinearLayout(context);
        linearContainer.setOrientation(LinearLayout.HORIZONTAL);
        // attachToRoot is true, so the layout's root becomes a child of linearContainer, which is
        // the view returned below.
        inflater.inflate(R.layout.bdreader_chapter_menu, linearContainer, true);
        Resources resources = getWidgetContext().getResources();
        // With no controller, the adapter is left unfilled and the selection stays 0.
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        int selection = 0;
        if (controller != null) {
            BookDirectory2 chapterDirectory = controller.getChapterList();
            if (chapterDirectory != null) {
                chapterDirectory.chapters.size();
            }
            if (controller.book != null) {
                BookRef bookType = controller.book.getReadType();
                boolean isNdreadOnline = bookType == BookRef.ORGANIZED_ONLINE;
            }
        }
        RelativeLayout emptyViewLayout2 = (RelativeLayout) linearContainer.findViewById(R.id.chapter_empty); // 布局
        emptyView=emptyViewLayout2;
        emptyText = (TextView) linearContainer.findViewById(R.id.chapter_empty_text); // 为空文本
        Drawable drawable = getWidgetContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        // setCompoundDrawables draws nothing unless bounds are set, so the empty icon gets an
        // explicit 69dp square placed above the text.
        drawable.setBounds(0, 0, getWidgetContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp), getWidgetContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        emptyText.setCompoundDrawables(null, drawable, null, null);
        LinearLayout listContainer = (LinearLayout) linearContainer.findViewById(R.id.chapter_list_container);
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        errorView = linearContainer.findViewById(R.id.chapter_error); // 错误视图
        errorView.setBackgroundResource(R.color.ffffff);
        // A clickable view consumes touches, so taps on the error page do not reach the views
        // underneath it.
        errorView.setClickable(true);
        reloadButton = (TextView) errorView.findViewById(R.id.empty_btn_reload); // 重新加载
        reloadButton.setText(CidUtils.getString("actionRetry"));
        reloadButton.setTextColor(resources.getColor(R.color.ff666666));
        reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        // Retry clicks are handed to ClickForwarder, which holds a reference to this fragment.
        reloadButton.setOnClickListener(new ClickForwarder(this));
        noWifiIcon = (ImageView) errorView.findViewById(R.id.empty_icon); // 图标
        noWifiIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
        errorTitle = (TextView) errorView.findViewById(R.id.detail_title); // 错误标题
        errorTitle.setText(CidUtils.getString("dataError"));
        errorTitle.setTextColor(resources.getColor(R.color.ff666666));
        chapterList = (ListView) linearContainer.findViewById(R.id.chapterList); // 目录列表
        // Runs after emptyView is assigned, so setupListView can attach it as the list's empty
        // view.
        setupListView(chapterList); // 设置属性
        // The existing adapter is kept when the view is recreated, so its chapter data and colours
        // carry over.
        if (adapter == null)
            adapter = new ChapterListAdapter(context);
        applyThemeColors(context); // 应用主题颜色
        adapter.setReversed(ascending);
        adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        // prepareTheme is called before each theme colour is read, because the colours come
        // through the host's context.
        prepareTheme();
        adapter.setFreeTextColor(NovelUtil.getThemeColor(R.color.NC1));
        prepareTheme();
        adapter.setLockedTextColor(NovelUtil.getThemeColor(R.color.GC5));
        prepareTheme();
        adapter.setOfflineTextColor(NovelUtil.getThemeColor(R.color.GC5));
        chapterList.setAdapter(adapter);
        if (controller != null) {
            // Local TXT books pass null instead of the controller's chapter list; every other book
            // type passes the controller's directory.
            if (controller.book != null && controller.book.getReadType() == BookRef.LOCAL_TXT) {
                adapter.refreshOnUiThread(null);
            } else {
                adapter.refreshOnUiThread(controller.getChapterList());
            }
            if (controller.pageLayout != null) {
                selection = controller.pageLayout.getElementLength(ChapterPosition.current);
            }
        }
        ZLibrary zLibrary = ZLibrary.Instance();
        String orientation = zLibrary == null ? null : zLibrary.getOrientationOption().getValue();
        // Rows to keep visible above the target: 2 in landscape, 3 otherwise. In portrait, a
        // selection of 10 becomes 7, while a selection of 3 is not above 3 and stays 3, so the
        // result never goes negative.
        int calculateChapterHeight = "landscape".equals(orientation) ? 2 : 3;
        if (selection > calculateChapterHeight) {
            selection -= calculateChapterHeight;
        }
        chapterList.setSelection(selection);
        // Schedules a redraw so the new selection and colours show.
        chapterList.postInvalidate();
        return linearContainer;
    }

    /**
     * Only the adapter's normal and current text colours are applied, and only when the adapter
     * already exists.
     */
    public final void applyThemeColors(Context context) {
        int backgroundTextColor = getWidgetContext().getResources().getColor(R.color.FF1F1F1F); // 当前背景颜色
        int unSelectTextColor = getWidgetContext().getResources().getColor(R.color.ff666666); // 未选择颜色
        int selectTextColor = getWidgetContext().getResources().getColor(R.color.FFFF824A); // 选中颜色
        int mSelectTextBgColor = getWidgetContext().getResources().getColor(R.color.ff76310f); // 选中背景颜色
        String tipText = getWidgetContext().getResources().getString(R.string.bdreader_pager_tab_order_tip); // 排序提示
        int tipTextBg = getWidgetContext().getResources().getColor(R.color.ff999999); // 排序背景提示颜色
        if (adapter != null) {
            prepareTheme();
            adapter.setNormalTextColor(NovelUtil.getThemeColor(R.color.GC1));
            prepareTheme();
            adapter.setCurrentTextColor(NovelUtil.getThemeColor(R.color.NC1));
        }
    }

    /**
     * A null list is ignored. The divider is removed and the day selector applied, but the empty
     * view is attached only when emptyView is already set.
     */
    public final void setupListView(ListView listView) {
        if (listView == null)
            return;
        listView.setDivider(null); // 分割线设置为空
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        if (emptyView == null)
            return;
        listView.setEmptyView(emptyView);
    }

    /**
     * Swaps chapterList for a list inflated under the given mode, placed at the same spot in the
     * same parent. If the list is detached, its parent is not a ViewGroup, or no inflater is
     * returned, it returns early and leaves the old list untouched.
     */
    public final void rebuildListView(BMenuView.ThemeMode alphaMode, Context context) {
        if (chapterList == null) {
            return;
        }
        ViewParent parent = chapterList.getParent();
        if (parent == null) {
            return;
        }
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parentView = (ViewGroup) parent;
        int index = parentView.indexOfChild(chapterList);
        // indexOfChild returns -1 when the list is not a child of that parent; the later addView
        // relies on a valid index.
        if (index < 0) {
            return;
        }
        LayoutInflater inflater = ReaderHelper.inflateMenuView(context, alphaMode);
        if (inflater == null) {
            return;
        }
        parentView.removeView(chapterList);
        // The adapter moves from the old list to the new one, so its data and current-chapter
        // state survive without reloading.
        ListAdapter oldAdapter = chapterList.getAdapter();
        chapterList.setAdapter(null);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.bdreader_chapter_menu, container, true);
        ListView newList = container.findViewById(R.id.chapterList);
        // The new list is still a child of the temporary container, and a View that has a parent
        // cannot be added to another, so it is detached first.
        ViewParent newListParent = newList.getParent();
        if (newListParent != null && newListParent instanceof ViewGroup) {
            ViewGroup newListParentView = (ViewGroup) newListParent;
            newListParentView.removeView(newList);
        }
        // Reusing the old index keeps the list in the same place among its siblings.
        parentView.addView(newList, index);
        // Divider, selector and empty view are re-applied, because a freshly inflated list has
        // none of them.
        setupListView(newList);
        newList.setAdapter(oldAdapter);
        newList.postInvalidate();
        // Later calls such as scrollToCurrentChapter work on the new list from here on.
        chapterList = newList;
    }

    /** Whether onCreateView has made the views that the theme is applied to. */
    public boolean isViewReady() {
        // The other views it restyles (emptyText, reloadButton, noWifiIcon, errorTitle) are
        // assigned earlier in the same onCreateView pass.
        return adapter != null && chapterList != null && errorView != null && emptyView != null;
    }

    /** Theme colours are read through the host's context, so the fragment must have one. */
    public void prepareTheme() {
        getWidgetContext();
    }

    /**
     * Needs both the holder and its titleView, and skips silently otherwise. The icon drawn at the
     * end of the label follows ascending: the plain sort icon when true, the inverse icon when
     * false.
     */
    public final void updateSortHeader(SortHeaderHolder header) {
        if (header == null) {
            return;
        }
        TextView label = header.titleView;
        if (label == null) {
            return;
        }
        Drawable drawable = ReaderUtils.getNovelDrawable(ascending ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon");
        label.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        prepareTheme();
        label.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
    }

    /**
     * A "defaultDark" profile should pair with Night mode and any other profile with Day. For
     * example, a "defaultDark" profile while the menu is in Day switches the menu to Night,
     * restyles it and rebuilds the list. When mode and profile already agree, only the sort header
     * is refreshed.
     */
    public void refreshTheme(Context context) {
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        boolean recreate = false;
        if (controller != null && controller.getCurrentProfileName() != null && menuView != null) {
            if ((controller.getCurrentProfileName().equals("defaultDark") && menuView.getAlphaMode() == BMenuView.ThemeMode.Day) || ((!controller.getCurrentProfileName().equals("defaultDark")) && menuView.getAlphaMode() == BMenuView.ThemeMode.Night)) {
                recreate = true;
                menuView.switchAlphaMode();
            }
        }
        if (recreate && menuView != null) {
            // Restyling uses the mode as it stands after switchAlphaMode, so the views follow the
            // new mode.
            applyDayNightStyle(menuView.getAlphaMode(), context);
            rebuildListView(menuView.getAlphaMode(), context);
        }
        updateSortHeader(sortHeader);
    }

    /**
     * 设置日夜模式样式
     * 错误页面、目录为空
     */
    public final void applyDayNightStyle(BMenuView.ThemeMode mode, Context context) {
        // Nothing is styled until onCreateView has built the views.
        if (!isViewReady()) {
            return;
        }
        prepareTheme();
        adapter.setFreeTextColor(NovelUtil.getThemeColor(R.color.NC1)); // 免费
        prepareTheme();
        adapter.setLockedTextColor(NovelUtil.getThemeColor(R.color.GC5)); // 锁着
        prepareTheme();
        adapter.setOfflineTextColor(NovelUtil.getThemeColor(R.color.GC5)); // 离线
        prepareTheme();
        adapter.setNormalTextColor(NovelUtil.getThemeColor(R.color.GC1)); // 标准
        prepareTheme();
        adapter.setCurrentTextColor(NovelUtil.getThemeColor(R.color.NC1)); // 当前文本颜色
        Resources resource = getWidgetContext().getResources();
        // Day is checked explicitly, and every other mode takes the night styling.
        if (mode == BMenuView.ThemeMode.Day) {
            adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector); // 白天
            reloadButton.setTextColor(resource.getColor(R.color.ff666666));
            emptyText.setTextColor(resource.getColor(R.color.ff666666));
            Drawable drawable = getWidgetContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            drawable.setBounds(0, 0, getWidgetContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp), getWidgetContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            noWifiIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            errorTitle.setTextColor(resource.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        } else {
            adapter.setItemBackground(R.drawable.bdreader_list_item_night_selector); // 夜晚
            reloadButton.setTextColor(resource.getColor(R.color.ff666666));
            emptyText.setTextColor(resource.getColor(R.color.ff666666));
            Drawable emptyDrawable = getWidgetContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            emptyDrawable.setBounds(0, 0, getWidgetContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp), getWidgetContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, emptyDrawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#191919"));
            emptyView.setBackgroundColor(Color.parseColor("#191919"));
            noWifiIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            errorTitle.setTextColor(resource.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        // Makes every row rebind, so the new item background and text colours reach rows that are
        // already on screen.
        adapter.notifyDataSetChanged();
        chapterList.postInvalidate();
    }

    /**
     * 滚动到当前章节
     */
    public void scrollToCurrentChapter() {
        // Shows either the error view or the list, reloads the adapter, then scrolls so the
        // current chapter sits a few rows below the top.
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        boolean isCrashed = false; // 是否显示错误视图
        ReadingProgress readerView;
        // The error state is possible only for organized-online books whose reader view and text
        // models exist. It is set when the book directory is not ready, or whenever isLoaded is
        // true.
        if (readerController != null && readerController.isOrganizedOnline() && (readerView = readerController.getReaderView()) != null && readerView.textModels != null) {
            isCrashed = !readerView.textModels.isBookDirectoryReady();
            if (readerView.textModels.isLoaded) {
                isCrashed = true;
            }
        }
        // Resets the list container to fill the panel; the cast assumes the parent is a ViewGroup.
        if (chapterList != null && chapterList.getParent() != null) {
            ((ViewGroup) chapterList.getParent()).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (isCrashed) {
            if (errorView != null && chapterList != null) {
                errorView.setVisibility(View.VISIBLE);
                chapterList.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && chapterList != null) {
                errorView.setVisibility(View.GONE);
                chapterList.setVisibility(View.VISIBLE);
            }
        }
        int pageIndex = 0; // 页索引
        int totalChapter = 0; // 总章节
        if (readerController != null) {
            // Without a book, the adapter gets null and the chapter total stays 0.
            BookDirectory2 chapterList2 = readerController.book != null ? readerController.getChapterList() : null;
            adapter.refreshOnUiThread(chapterList2);
            totalChapter = chapterList2 != null ? chapterList2.chapters.size() : 0;
            pageIndex = readerController.getCurrentPage();
        }
        ZLibrary zLibrary = ZLibrary.Instance();
        String orientation = zLibrary == null ? null : zLibrary.getOrientationOption().getValue();
        int duration = "landscape".equals(orientation) ? 2 : 3; // 当前章节上方保留的条目数
        // Ascending, chapter 10 in portrait gives 10 - 3 = 7. Descending, with 50 chapters, the
        // chapter sits at row 50 - 1 - 10 = 39, giving 39 - 3 = 36.
        int result = ascending ? pageIndex - duration : totalChapter - pageIndex - 1 - duration; // 按排序方向计算滚动位置
        // Chapters near the top, such as page 1 in portrait (1 - 3 = -2), are clamped to row 0.
        if (result < 0) {
            result = 0;
        }
        if (chapterList != null && adapter != null) {
            final int position = result;
            chapterList.setSelection(position);
            // The adapter is given pageIndex itself, not the reversed row used for scrolling.
            adapter.setCurrentIndex(pageIndex);
            adapter.notifyDataSetChanged();
            // The same position goes to SelectionRunnable, posted to the list's message queue so
            // it runs after the current UI-thread work.
            chapterList.post(new SelectionRunnable(this, position));
        }
    }

    public static View.OnClickListener getReloadListener(ChapterMenuFragment chapterMenuFragment) {
        return chapterMenuFragment.reloadListener;
    }

    public static void applySortHeader(ChapterMenuFragment chapterMenuFragment, SortHeaderHolder sortHeader) {
        chapterMenuFragment.updateSortHeader(sortHeader);
    }

    /**
     * Stores the flag and returns it, but redraws nothing; callers must follow up with
     * updateSortHeader or scrollToCurrentChapter to show the change.
     */
    public static boolean setAscending(ChapterMenuFragment chapterMenuFragment, boolean ascending) {
        chapterMenuFragment.ascending = ascending;
        return ascending;
    }

    public static ListView getChapterList(ChapterMenuFragment chapterMenuFragment) {
        return chapterMenuFragment.chapterList;
    }

    public static ChapterListAdapter getAdapter(ChapterMenuFragment chapterMenuFragment) {
        return chapterMenuFragment.adapter;
    }

    public static boolean isAscending(ChapterMenuFragment chapterMenuFragment) {
        return chapterMenuFragment.ascending;
    }
}
