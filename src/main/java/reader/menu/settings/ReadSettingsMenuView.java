/*
 * Builds the reader's settings panel and keeps it in step with the reader's state.
 * `getFooterContentView` inflates the layout and wires background colours, brightness, text size,
 * line spacing and font families, with this view as the click listener. `onClick` turns taps into
 * menu codes for `clickListener`, writes line spacing to `ReaderManager` and updates the local
 * selection marks. `onShow` and `applyTheme` re-tint the panel when its day/night mode disagrees
 * with the reader profile. The `initialized` flag is set by `onMenuShow` and gates
 * `scrollToSelection`, and `initPayPreview` links this view to the pay preview controller.
 */
package reader.menu.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BackgroundItemMenuView;
import com.baidu.searchbox.reader.view.BrightMenuView;
import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import io.NovelLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import app.novel.reader.DelayedReaderCallback;
import app.novel.reader.LandscapeScrollTask;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import app.novel.reader.ScrollToSelectionTask;

import app.reader2.ActivityHolder;

import app.reader.view.FontListLoader;
import app.reader.view.ShiftPageViewController;

import app.tts2.VoiceController;

import novel.util.NovelUtil;

import app.novel.reader.ReaderUtils;

import style.ReaderSettings;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.android.assets.AndroidLibrary;

import reader.controller.ReaderController;
import app.reader.model.BookRef;
import app.reading.progress.ReaderManager;

/**
 * Settings menu for the reader: background colour, line spacing, font family, brightness, text
 * size, auto scroll and more settings. The lint suppression is needed because the only constructor takes an FBReader, so the
 * view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class ReadSettingsMenuView extends BMenuView implements
        View.OnClickListener, ReadMenuHost {

    /**
     * Inflated in `getFooterContentView`. Every other view field is looked up from it, so they
     * stay null until that method has run, and `applyTheme`, `onClick` and the listener setters
     * depend on that.
     */
    public LinearLayout rootLayout;
    public BrightMenuView brightMenuView;
    public TextSizeMenuView textSizeMenuView;

    /**
     * Set by the constructor, then replaced from `ZLibrary` in `getFooterContentView` when a
     * library exists, and handed to the brightness view.
     */
    public FBReader fbReader;

    public BackgroundItemMenuView defaultColorItem, greenColorItem, yellowColorItem,
            pinkColorItem, brownColorItem;
    public BackgroundItemMenuView grayColorItem;

    /**
     * Set through `setMenuClickListener`; `onClick` ignores every tap while it is null.
     */
    public MenuCallback clickListener;

    /**
     * Levels 20, 21 and 22 are the numbers shared by `getCurrentRowSpacing`,
     * `setRowSpacingBtnStatus` and `ReaderManager.setLineSpace`. The marked button carries the tag
     * "checked".
     */
    public LinearLayout spacing20Button, spacing21Button, spacing22Button;

    public ImageView spacing20Icon, spacing21Icon, spacing22Icon;
    /**
     * Pairs each background item with the code sent to `clickListener`. `onClick` finds the tapped
     * item by view, so the order in the list does not matter.
     */
    public List colorItems;

    /**
     * Static, so one value is shared by every instance. `loadOrientation` writes it,
     * `scrollToSelection` reads it, and it stays "portrait" until the first load.
     */
    public static String orientation = "portrait";

    public TextView autoScrollButton, moreSettingsButton;
    public View exitTopLine, settingsLayout;
    public View autoScrollButtonBg;

    /**
     * Optional. When present, it is asked to refresh the menu theme after a background tap leaves
     * night mode.
     */
    public MenuController menuViewController;

    /**
     * While false, `scrollToSelection` posts nothing, and the next `onMenuShow` reloads the
     * orientation.
     */
    public boolean initialized;

    /**
     * `initPayPreview` runs before any content view exists, so it touches only the pay controller
     * and the `initialized` flag.
     */
    public ReadSettingsMenuView(Context context, FBReader fBReader) {
        super(context);
        this.fbReader = fBReader;
        initPayPreview();
    }

    /**
     * 根据当前行间距配置返回对应的档位
     *
     * @return 档位编号
     */
    private int getCurrentRowSpacing() {
        // Maps the stored metric to a level: 8 or 161 give 20, and 15 or 180 give 22. Any other
        // value, including unexpected ones, falls to 21. For example, 180 gives 22, so the
        // loose-spacing button is marked checked.
        int rowSpacing = ReaderSettings.getInstance().getStyle().lineMetrics.getValue();
        if (rowSpacing == 8 || rowSpacing == 161) {
            return 20;
        } else if (rowSpacing == 15 || rowSpacing == 180) {
            return 22;
        } else {
            return 21;
        }
    }

    public static MenuCallback getMenuClickListener(ReadSettingsMenuView menuView) {
        return menuView.clickListener;
    }

    /**
     * 切换主题后刷新菜单配色、字号与亮度控件
     */
    public static void refreshTheme(ReadSettingsMenuView nightModeLayout, boolean update) {
        nightModeLayout.applyTheme(update);

    }

    /**
     * The `update` flag reaches only the text-size and brightness views. Background items are
     * reselected in day mode and all cleared in night mode.
     */
    public final void applyTheme(boolean update) {
        boolean isDay = isDayMode();

        setColorTheme(isDay);
        setBgColorItemStatus(isDay);

        textSizeMenuView.updateTheme(this, update);
        brightMenuView.updateTheme(this, update);

        Drawable autoScroll = getResources().getDrawable(
                R.drawable.bdreader_menu_auto_paging);
        Drawable moreSetings = getResources().getDrawable(
                R.drawable.bdreader_menu_more_settings);

        settingsLayout
                .setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_background"));
        autoScrollButton.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

        moreSettingsButton.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        exitTopLine.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));

        // In night mode both icons get the brighten filter, and in day mode any filter is cleared.
        // The more-settings icon is attached after the branch, so it is set in both modes.
        if (ThemeMode.Day == getAlphaMode()) {
            autoScroll.clearColorFilter();
            moreSetings.clearColorFilter();
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(autoScroll, null,
                    null, null);
        } else {
            autoScroll.setColorFilter(ReaderUtils.getBrightenFilter());
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(autoScroll, null,
                    null, null);

            moreSetings.setColorFilter(ReaderUtils.getBrightenFilter());
        }

        moreSettingsButton.setCompoundDrawablesWithIntrinsicBounds(moreSetings, null,
                null, null);

    }

    /**
     * 资源文件中配置的背景色是代码里bg_item_color_*中的默认值，初始打开没有选中的一项 为了每次点开进入设置是定位到当前选中的item
     *
     * @param update 是否为更新选中项状态，false为清除选中项
     */
    private void setBgColorItemStatus(boolean update) {
        // Without a reader controller the profile counts as "simple", so the default item is
        // chosen. Only the matching item is set and the others keep their state, so an unknown
        // profile name changes nothing.
        if (update) {
            String profileName;
            ReaderController readerController = (ReaderController) ActivityHolder.instance;
            if (readerController != null) {
                profileName = readerController.getColorProfileName();
            } else {
                profileName = "simple";
            }
            int selectedColor = getResources().getColor(R.color.FFFF824A);
            if ("simple".equals(profileName)) {
                defaultColorItem.setSelectedColor(selectedColor);
                defaultColorItem.setSelected(true);
            } else if ("gray".equals(profileName)) {
                grayColorItem.setSelectedColor(selectedColor);
                grayColorItem.setSelected(true);
            } else if ("eye_friendly".equals(profileName)) {
                greenColorItem.setSelectedColor(selectedColor);
                greenColorItem.setSelected(true);
            } else if ("parchment".equals(profileName)) {
                yellowColorItem.setSelectedColor(selectedColor);
                yellowColorItem.setSelected(true);
            } else if ("memory".equals(profileName)) {
                pinkColorItem.setSelectedColor(selectedColor);
                pinkColorItem.setSelected(true);
            } else if ("darkyellow".equals(profileName)) {
                brownColorItem.setSelectedColor(selectedColor);
                brownColorItem.setSelected(true);
            }
        } else {
            defaultColorItem.setSelected(false);
            greenColorItem.setSelected(false);
            yellowColorItem.setSelected(false);
            pinkColorItem.setSelected(false);
            brownColorItem.setSelected(false);
            grayColorItem.setSelected(false);
        }
    }

    public void resetInitialized() {
        if (initialized) {
            initialized = false;
        }
    }

    /**
     * Acts only when the library is up with a reader and widget. It registers this view as the pay
     * controller's `menuView` so `restoreOrientation` can call back. While the pay view is shown,
     * `initialized` is left as it is; otherwise it is cleared so the next `onMenuShow` reloads the
     * orientation.
     */
    public final void initPayPreview() {
        final int bgColor = getResources().getColor(R.color.ff333333);
        final int textColor = getResources().getColor(R.color.ff666666);
        final int dayBgColor = getResources().getColor(R.color.ffffff);
        final int dayTextColor = getResources().getColor(R.color.ff666666);
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library != null && library.getFbReader() != null) {
            ZLAndroidWidget widget = library.getWidget();
            if (widget instanceof ZLAndroidWidget) {
                PayPreviewController payController = ReaderHelper.getPayPreviewController();
                if (payController != null) {
                    payController.menuView = this;
                    if (payController.isShown()) {
                        NovelLog.debug("ReadSettingsMenuView", "initRadioGroup: disable RadioGroup!");
                    } else {
                        NovelLog.debug("ReadSettingsMenuView", "initRadioGroup: enable RadioGroup!");
                        resetInitialized();
                    }
                }
            }
        }
    }

    public final boolean isDayMode() {
        return getAlphaMode() == ThemeMode.Day;
    }

    /**
     * Only the first call after a reset reads the orientation; later calls do nothing.
     */
    public void onMenuShow() {
        if (!initialized) {
            initialized = true;
            loadOrientation();
        }
    }

    @Override
    public void onMenuOpened() {
        onMenuShow();
    }

    /**
     * Without a library the last stored orientation is kept.
     */
    public void loadOrientation() {
        ZLibrary library = ZLibrary.Instance();
        if (library != null) {
            orientation = library.getOrientationOption().getValue();
        }
    }

    /**
     * 语音播放时不允许点击自动翻屏按钮
     */
    public final void updateAutoScrollButton() {
        // The background view is made both unclickable and disabled, so `onClick` never receives
        // auto-scroll taps while a voice book is open.
        if (VoiceController.getInstance().isBookOpen()) {
            autoScrollButtonBg.setClickable(false);
            autoScrollButtonBg.setEnabled(false);
            Drawable autoScroll = ReaderHelper.getNightModeDrawable("bdreader_menu_auto_paging_disable");
            autoScrollButton.setTextColor(NovelUtil.getThemeColor(R.color.GC5));
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(autoScroll, null, null, null);
        } else {
            autoScrollButtonBg.setClickable(true);
            autoScrollButtonBg.setEnabled(true);
            Drawable autoScroll = getResources().getDrawable(
                    R.drawable.bdreader_menu_auto_paging);
            autoScrollButton.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            if (ThemeMode.Day == getAlphaMode()) {
                autoScroll.clearColorFilter();
            } else {
                autoScroll.setColorFilter(ReaderUtils.getBrightenFilter());
            }
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(autoScroll, null, null, null);
        }
    }

    public final void initColorItems(View view) {
        // A fresh list is made on every call, so repeated inflation does not pile up stale items.
        colorItems = new ArrayList();

        defaultColorItem = (BackgroundItemMenuView) view
                .findViewById(R.id.bg_item_color_default);
        grayColorItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_gray);
        greenColorItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_green);
        yellowColorItem = (BackgroundItemMenuView) view
                .findViewById(R.id.bg_item_color_yellow);
        pinkColorItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_pink);
        brownColorItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_brown);

        defaultColorItem.setOnClickListener(this);
        grayColorItem.setOnClickListener(this);
        greenColorItem.setOnClickListener(this);
        yellowColorItem.setOnClickListener(this);
        pinkColorItem.setOnClickListener(this);
        brownColorItem.setOnClickListener(this);

        // Codes 3 to 8 are what `onClick` passes to `clickListener` and what
        // `trackBackgroundClick` maps to stat names.
        colorItems.add(new ColorItem(3,
                defaultColorItem));
        colorItems.add(new ColorItem(4,
                greenColorItem));
        colorItems.add(new ColorItem(5,
                yellowColorItem));
        colorItems.add(new ColorItem(6,
                pinkColorItem));
        colorItems.add(new ColorItem(7,
                brownColorItem));
        colorItems
                .add(new ColorItem(8, grayColorItem));
        setColorTheme(isDayMode());
        setBgColorItemStatus(isDayMode());
    }

    private void setColorTheme(boolean day) {
        // Each background comes from `ReaderHelper.getNightModeDrawable`, which is looked up by
        // resource name.
        defaultColorItem.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_item_bgcolor_default"));
        grayColorItem.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_item_bgcolor_gray"));
        greenColorItem.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_item_bgcolor_green"));
        yellowColorItem.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_item_bgcolor_yellow"));
        pinkColorItem.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_item_bgcolor_pink"));
        brownColorItem.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_item_bgcolor_brown"));
    }

    private void setRowSpacingBtnStatus(int rowSpacing) {
        // Picks the day or night drawable set through `isDayMode`. A level other than 20, 21 or 22
        // leaves every button and tag untouched.
        if (rowSpacing == 20) {
            if (isDayMode()) {
                spacing20Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                spacing21Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                spacing22Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                spacing20Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                spacing21Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                spacing22Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            spacing20Button.setTag("checked");
            spacing21Button.setTag(null);
            spacing22Button.setTag(null);
        } else if (rowSpacing == 21) {
            if (isDayMode()) {
                spacing20Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                spacing21Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                spacing22Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                spacing20Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                spacing21Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                spacing22Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            spacing20Button.setTag(null);
            spacing21Button.setTag("checked");
            spacing22Button.setTag(null);
        } else if (rowSpacing == 22) {
            if (isDayMode()) {
                spacing20Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                spacing21Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                spacing22Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
            } else {
                spacing20Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                spacing21Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                spacing22Button.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
            }
            spacing20Button.setTag(null);
            spacing21Button.setTag(null);
            spacing22Button.setTag("checked");
        }
    }

    private void setRowSpacingEnable(boolean enable) {
        // Disabled buttons keep their icons at 20% opacity, so they stay visible but dimmed.
        float alpha = enable ? 1.0F : 0.2F;
        spacing20Button.setEnabled(enable);
        spacing20Icon.setAlpha(alpha);
        spacing21Button.setEnabled(enable);
        spacing21Icon.setAlpha(alpha);
        spacing22Button.setEnabled(enable);
        spacing22Icon.setAlpha(alpha);
    }

    /**
     * 上报背景色点击统计
     */
    public static void trackBackgroundClick(int code) {

        String bgcolor = "";
        // Codes 3 to 8 give fixed names; for example, 5 reports "orange". Any other code reports
        // the current look through `getSource`.
        switch (code) {
            case 4:
                bgcolor = "green";
                break;
            case 5:
                bgcolor = "orange";
                break;
            case 6:
                bgcolor = "pink";
                break;
            case 8:
                bgcolor = "grey";
                break;
            case 7:
                bgcolor = "brown";
                break;
            case 3:
                bgcolor = "default";
                break;
            default:
                bgcolor = getSource();
                break;
        }

        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        Book book;
        boolean isLocalTxt;
        // The stat category is "novel_native" only for a local TXT book, and "novel" in every
        // other case, including when no controller exists.
        if (readerController != null && (book = readerController.book) != null
                && book.getReadType() == BookRef.LOCAL_TXT) {
            isLocalTxt = true;
        } else {
            isLocalTxt = false;
        }

        ReaderUtils.reportNovelStat(isLocalTxt ? "novel_native" : "novel",
                "click", "reader_setting_backgroundcolor", bgcolor, "");

    }

    public static String getSource() {
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        String colorProfileName = "simple";
        String currentProfileName = "simple";
        String source = "default";
        if (readerController != null) {
            colorProfileName = readerController.getColorProfileName();
            currentProfileName = readerController.getCurrentProfileName();
        }
        // Only under the "defaultDark" profile is the colour profile named; any other current
        // profile reports "night". With no controller both names stay "simple", so the result is
        // "default", and an unknown colour name also stays "default".
        if ("defaultDark".equals(currentProfileName)) {
            if ("simple".equals(colorProfileName)) {
                source = "default";
            } else if ("eye_friendly".equals(colorProfileName)) {
                source = "green";
            } else if ("darkyellow".equals(colorProfileName)) {
                source = "brown";
            } else if ("parchment".equals(colorProfileName)) {
                source = "orange";
            } else if ("memory".equals(colorProfileName)) {
                source = "pink";
            } else if ("gray".equals(colorProfileName)) {
                source = "grey";
            }
        } else {
            source = "night";
        }
        return source;
    }

    public void onProgressChanged(int progress) {
    }

    public void resetBrightness() {
        if (brightMenuView != null) {
            brightMenuView.resetBrightness();
        }

    }

    @Override
    public void scrollToSelection() {
        if (initialized) {
            if ("landscape".equals(orientation) && !ShiftPageViewController.isReadingModeActive()) {
                new Handler(Looper.getMainLooper()).postDelayed(new LandscapeScrollTask(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedReaderCallback(this), 50);
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        ReaderController mReaderController = (ReaderController) ActivityHolder.instance;
        // The menu must be in Day mode under the "defaultDark" profile and in Night mode under any
        // other profile. For example, "defaultDark" with the menu in Night switches it to Day and
        // re-themes. A null profile name skips the check.
        if (mReaderController != null && mReaderController.getCurrentProfileName() != null &&
                ((mReaderController.getCurrentProfileName().equals("defaultDark")
                        && ThemeMode.Day == getAlphaMode())
                        || (!mReaderController.getCurrentProfileName().equals("defaultDark")
                        && ThemeMode.Night == getAlphaMode()))) {
            switchAlphaMode();
            applyTheme(true);
        }

        if (brightMenuView != null) {
            brightMenuView.onShow();
        }
        // Runs on every show, because voice playback may have started or stopped since the last
        // one.
        updateAutoScrollButton();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (brightMenuView != null) {
            brightMenuView.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (clickListener == null) {
            return;
        }
        // These checks are separate ifs, not else branches, but each view matches at most one of
        // them. Code 12 opens more settings and 14 starts auto scroll.
        if (v.getId() == R.id.more_setting_btn_bg) {
            clickListener.onMenuItemSelected(12);
        }
        if (v.getId() == R.id.auto_scroll_btn_bg) {
            clickListener.onMenuItemSelected(14);
        }
        if (v == spacing20Button || v == spacing21Button || v == spacing22Button) {
            // The spacing is saved through `ReaderManager` before the marks move, so the checked
            // button follows the stored level.
            int spacing = v == spacing20Button ? 20 : v == spacing21Button ? 21 : 22;
            ReaderManager.getInstance(getContext()).setLineSpace(spacing);
            setRowSpacingBtnStatus(spacing);
        }
        ColorItem item = null;
        for (Iterator iterator = colorItems.iterator(); iterator
                .hasNext(); ) {
            ColorItem candidate = (ColorItem) iterator.next();
            if (v.equals(candidate.view)) {
                item = candidate;
                break;
            }
        }

        if (item != null) {
            int code = item.colorCode;
            if (clickListener != null) {
                clickListener.onMenuItemSelected(code);
            }
            // A background tap in night mode switches the menu back to day. The selection scroll
            // is posted to run after that switch, and the controller, if any, re-themes.
            if (getAlphaMode() == ThemeMode.Night) {
                switchAlphaMode();
                post(new ScrollToSelectionTask(this));
                if (menuViewController != null) {
                    menuViewController.refreshMenuTheme();
                }
            }

            // Each item is selected only when its id matches the tapped view, so exactly one item
            // ends up marked.
            int checkedId = v.getId();
            int selectedColor = getResources().getColor(R.color.FFFF824A);
            defaultColorItem.setSelectedColor(selectedColor);
            defaultColorItem.setSelected(checkedId == R.id.bg_item_color_default);
            grayColorItem.setSelectedColor(selectedColor);
            grayColorItem.setSelected(checkedId == R.id.bg_item_color_gray);
            greenColorItem.setSelectedColor(selectedColor);
            greenColorItem.setSelected(checkedId == R.id.bg_item_color_green);
            yellowColorItem.setSelectedColor(selectedColor);
            yellowColorItem.setSelected(checkedId == R.id.bg_item_color_yellow);
            pinkColorItem.setSelectedColor(selectedColor);
            pinkColorItem.setSelected(checkedId == R.id.bg_item_color_pink);
            brownColorItem.setSelectedColor(selectedColor);
            brownColorItem.setSelected(checkedId == R.id.bg_item_color_brown);

        }
    }

    @Override
    public View getFooterContentView() {
        // The reader is refetched from the library because the one given to the constructor may
        // differ from the current one.
        ZLibrary library = ZLibrary.Instance();
        if (library != null) {
            fbReader = ((AndroidLibrary) library).getFbReader();
        }
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.bdreader_choice_menu_layout, null, false);

        settingsLayout = rootLayout.findViewById(R.id.setting_menu_layout);

        // Runs first because it sets the item fields that `setColorTheme` and
        // `setBgColorItemStatus` need right away.
        initColorItems(rootLayout);

        brightMenuView = (BrightMenuView) rootLayout
                .findViewById(R.id.bright_menu_view);
        // The reader is handed over before `init` runs below.
        brightMenuView.setFBReader(fbReader);

        textSizeMenuView = (TextSizeMenuView) rootLayout
                .findViewById(R.id.text_size_menu_view);
        textSizeMenuView.updateTheme(this, true);

        int fontSizeLevel = ReaderSettings.getInstance().portrait.getValue();
        // The level that A- and A+ step is shown offset by one, so a stored 0 shows 1.
        textSizeMenuView.setFontSizeButtonStatus(fontSizeLevel + 1);

        brightMenuView.init();
        brightMenuView.updateTheme(this, true);

        exitTopLine = rootLayout.findViewById(R.id.exit_btn_top_line);
        moreSettingsButton = (TextView) rootLayout
                .findViewById(R.id.more_setting_btn);
        ((LinearLayout) rootLayout.findViewById(R.id.more_setting_btn_bg)).setOnClickListener(this);
        autoScrollButton = (TextView) rootLayout
                .findViewById(R.id.auto_scroll_btn);
        autoScrollButtonBg = (LinearLayout) rootLayout
                .findViewById(R.id.auto_scroll_btn_bg);
        autoScrollButtonBg.setOnClickListener(this);

        spacing20Button = (LinearLayout) rootLayout.findViewById(R.id.row_spacing_close);
        spacing21Button = (LinearLayout) rootLayout.findViewById(R.id.row_spacing_middle);
        spacing22Button = (LinearLayout) rootLayout.findViewById(R.id.row_spacing_loose);
        spacing20Icon = (ImageView) rootLayout.findViewById(R.id.row_spacing_close_icon);
        spacing21Icon = (ImageView) rootLayout.findViewById(R.id.row_spacing_middle_icon);
        spacing22Icon = (ImageView) rootLayout.findViewById(R.id.row_spacing_loose_icon);
        spacing20Button.setOnClickListener(this);
        spacing21Button.setOnClickListener(this);
        spacing22Button.setOnClickListener(this);
        // The initial mark comes from the stored metric through `getCurrentRowSpacing`.
        setRowSpacingBtnStatus(getCurrentRowSpacing());
        initFontFamilies((LinearLayout) rootLayout.findViewById(R.id.font_family_list));

        return rootLayout;
    }

    /**
     * Lists the font families to read in, the platform's and those of the fonts directory; the
     * chosen one shows in the selection colour and a tap lays the text out in another.
     */
    private void initFontFamilies(LinearLayout list) {
        // The three generic families always come first. The loader's fonts follow, sorted by name,
        // and the TreeSet drops duplicates.
        List families = new ArrayList(Arrays.asList("sans-serif", "serif", "monospace"));
        families.addAll(new TreeSet(FontListLoader.getFontMap(false).keySet()));
        for (Object family : families) {
            TextView item = new TextView(getContext());
            item.setText((String) family);
            item.setGravity(android.view.Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            // Clearing the primary reader's caches before the refresh makes the pages lay out
            // again in the new family; the list is then recoloured.
            item.setOnClickListener(v -> {
                ReaderSettings.getInstance().getStyle().fontFamily.set((String) family);
                ReaderController core = (ReaderController) ActivityHolder.instance;
                if (core != null) {
                    core.primaryReader.clearCaches();
                    core.refreshReaderView();
                }
                markFontFamily(list);
            });
            // A width of 0 with weight 1 splits the row evenly among all families.
            list.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        markFontFamily(list);
    }

    private void markFontFamily(LinearLayout list) {
        // The style's `getText` value is compared to each item's label, and every child of the
        // list is assumed to be a TextView.
        String chosen = ReaderSettings.getInstance().getStyle().getText();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            item.setTextColor(chosen.equals(item.getText().toString())
                    ? getResources().getColor(R.color.FFFF824A) : NovelUtil.getThemeColor(R.color.GC1));
        }
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public int getRightViewVisibility() {
        return View.VISIBLE;
    }

    /**
     * Needs `getFooterContentView` to have run, because `brightMenuView` is null before then.
     */
    public void setBrightSeekBarListener(SeekBarListener listener) {
        brightMenuView.setMenuSeekBarChangeListener(listener);
    }

    public void setFontSizeChangedListener(MenuCallback l) {
        textSizeMenuView.setFontSizeChangedListener(l);
    }

    /**
     * The same callback also goes to the text-size view, so this too must follow
     * `getFooterContentView`.
     */
    @Override
    public void setMenuClickListener(MenuCallback l) {
        this.clickListener = l;
        setFontSizeChangedListener(l);
    }

    /**
     * 背景色选项与对应的菜单指令
     */
    public static class ColorItem {
        public int colorCode;
        public View view;

        public ColorItem(int colorCode, View view) {
            this.colorCode = colorCode;
            this.view = view;
        }
    }

    public void setMenuViewController(MenuController menuViewController) {
        this.menuViewController = menuViewController;
    }

}
