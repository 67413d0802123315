package app.novel.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import java.util.ArrayList;
import java.util.List;

import app.reader.action.ReaderMenuListener;
import app.reader.render.ReaderAction;
import app.reader.view.AutoScroll;
import app.reading.progress.StatisticEvent;
import reader.controller.ReaderController;
import reader.menu.settings.PayPreviewController;
import reader.menu.settings.ReadSettingsMenuView;

/**
 * Opens and closes the paged reader's main menu and the panels it leads to (settings and the
 * others), and keeps the menus in step with the reader's theme.
 */
public class MenuController {
    /** Taps on a menu item closer together than this are ignored. */
    public static final long MIN_CLICK_INTERVAL = 500L;
    /** Panel of the reading settings. */
    private static final int PANEL_SETTINGS = 2;
    /** Panel of the catalog and bookmarks. */
    private static final int PANEL_CATALOG = 5;
    /** The "more" menu (bookmark and the others), which the launcher builds over the main menu. */
    private static final int PANEL_MORE = 9;
    /**
     * While auto scroll runs, the main menu closes by itself after this long.
     */
    private static final long AUTO_HIDE_MILLIS = 3000L;
    /** The themes of the settings panel's colour codes 3 to 8. */
    private static final String[] SWATCH_THEMES = {"simple", "eye_friendly", "parchment", "memory", "darkyellow", "gray"};

    /** The controller of the reader on screen. */
    public static MenuController instance;

    public final Context context;
    public final ReaderController readerController;
    /** The main menu. */
    public BMenuView menuView;
    public AutoScrollMenuView autoScrollMenu;
    /** The pay view of the reader, set by the reader when it has one. */
    public PayPreviewController payPreviewController;
    public long lastClickTime;
    public boolean autoFlipPending;
    /** Set once the shift list first shows the book's content. */
    public boolean contentShown;

    /**
     * Settings and catalog panels are built on first show and then kept for reuse, refresh and
     * theme changes. The more menu is never stored here.
     */
    private final SparseArray<BMenuView> panels = new SparseArray<>();
    /**
     * The panel now on screen, or null when none is shown; dismissPanel clears it.
     */
    private BMenuView shownPanel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable, so removeCallbacks finds every post of it.
     */
    private final Runnable autoHide = this::hide;

    public MenuController(Context context, ReaderController readerController, BMenuView menuView) {
        this.context = context;
        this.readerController = readerController;
        this.menuView = menuView;
        // The most recently built controller becomes the instance that ReaderHelper hands out.
        instance = this;
    }

    public static void sendEvent(MenuController controller, StatisticEvent event, String[] args) {
        util.ReaderHelper.dispatchEvent(event, args);
    }

    /** Runs the reader action of the name, as a menu item asks. */
    public static void recordAction(MenuController controller, String actionName) {
        if (controller.readerController == null) {
            return;
        }
        // Actions are looked up by name; a name with no action does nothing.
        ReaderAction action = (ReaderAction) controller.readerController.actions.get(actionName);
        if (action != null) {
            action.execute();
        }
    }

    /** Where the book is read from, for the menu statistics. */
    public String getReaderSource() {
        if (readerController == null || readerController.book == null) {
            return null;
        }
        // The enum name of the book's read type; null without a controller or book.
        return readerController.book.getReadType().name();
    }

    public void openMenu() {
        if (menuView == null) {
            return;
        }
        // Attached before show, so the menu already has its listener and sits on the reader's menu
        // layer when it appears.
        attach(menuView);
        menuView.show();
        // While the page scrolls by itself the menu does not stay.
        if (AutoScroll.active) {
            // Each open posts a new timer; hide removes all pending ones.
            handler.postDelayed(autoHide, AUTO_HIDE_MILLIS);
        }
    }

    /** Puts the menu on the reader's menu layer. */
    private static void attach(BMenuView menu) {
        FBReader reader = ReaderHelper.getFbReader();
        if (reader != null) {
            menu.setMenuListener(new ReaderMenuListener(reader));
            reader.attachMenuView(menu);
        }
    }

    public void closeMenu() {
        hide();
    }

    /** Hides the main menu and any panel. */
    public void hide() {
        // Cancelled first, so an auto hide still pending does not fire after the menu is closed by
        // hand.
        cancelAutoHide();
        dismissPanel();
        if (menuView != null) {
            menuView.dismiss();
        }
    }

    public void dismiss() {
        hide();
    }

    public void close() {
        hide();
    }

    public boolean isShowing() {
        // Counts as showing if either the main menu or the current panel is on screen.
        return (menuView != null && menuView.isShowing()) || (shownPanel != null && shownPanel.isShowing());
    }

    public void cancelAutoHide() {
        handler.removeCallbacks(autoHide);
    }

    /** Shows the panel of the id in place of the main menu; ids without a panel do nothing. */
    public void showPanel(int id) {
        // The more menu is built anew every time and anchored over the main menu, which stays
        // open. It is not stored or tracked as shownPanel, and menuView must be a MainMenuView for
        // the cast to hold.
        if (id == PANEL_MORE) {
            ReaderMarkMoreView more = new ReaderMarkMoreView(context);
            more.setAnchorView(menuView);
            more.setMainMenu((MainMenuView) menuView);
            more.initView();
            // The bookmark state is updated only if initView created a bookmark view.
            if (more.bookmarkView != null) {
                more.updateBookmarkState();
            }
            return;
        }
        BMenuView panel = panels.get(id);
        // Only the settings and catalog panels are created on demand; any other id finds nothing
        // and returns below.
        if (panel == null && id == PANEL_SETTINGS) {
            ReadSettingsMenuView settings = new ReadSettingsMenuView(context, ReaderHelper.getFbReader());
            settings.setMenuViewController(this);
            panel = settings;
            panels.put(id, panel);
        } else if (panel == null && id == PANEL_CATALOG) {
            panel = new ChangeChapterMenuView(context);
            panels.put(id, panel);
        }
        if (panel == null) {
            return;
        }
        // The main menu is dismissed so the panel shows in its place.
        if (menuView != null) {
            menuView.dismiss();
        }
        shownPanel = panel;
        attach(panel);
        panel.show();
        if (id == PANEL_SETTINGS) {
            // The click listener is set again after each show of the settings panel.
            panel.setMenuClickListener(this::selectSetting);
        }
    }

    /**
     * The settings panel's colour swatches (codes 3 to 8) switch to their theme; auto scroll (14)
     * starts the pages advancing by themselves in place of the menu.
     */
    private void selectSetting(int code) {
        // Codes map to SWATCH_THEMES[code - 3]; for example, code 5 runs the "parchment" action.
        if (code >= 3 && code <= 8) {
            ReadSettingsMenuView.trackBackgroundClick(code);
            recordAction(this, SWATCH_THEMES[code - 3]);
        } else if (code == 14) {
            // Menus close first. autoFlipPending is set before the post, so the starter sees it on
            // a later pass of the main looper.
            hide();
            autoFlipPending = true;
            handler.post(new AutoFlipStarter(new EmptyViewHolder(this)));
        }
    }

    public void dismissPanel() {
        if (shownPanel != null) {
            shownPanel.dismiss();
            shownPanel = null;
        }
    }

    public void refreshMenu() {
        if (menuView != null) {
            menuView.refresh();
        }
    }

    public void refresh() {
        refreshMenu();
        // Only panels built so far are refreshed; the more menu is not among them.
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).refresh();
        }
    }

    /** Puts every menu in the day or night look of the reader. */
    public void refreshMenuTheme() {
        // Night is used only for the defaultDark profile; every other profile gets Day.
        BMenuView.ThemeMode mode = ReaderHelper.isDefaultDark() ? BMenuView.ThemeMode.Night : BMenuView.ThemeMode.Day;
        if (menuView != null) {
            menuView.setAlphaMode(mode);
        }
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).setAlphaMode(mode);
        }
        // Refreshed after the mode is set, so the views redraw in the new look.
        refresh();
    }

    /** Keeps the orientation chosen in the menu ("portrait" or "landscape"). */
    public void setOrientation(String orientation) {
        ZLibrary library = ZLibrary.Instance();
        // Without a ZLibrary instance the choice is not kept.
        if (library != null) {
            library.getOrientationOption().setValue(orientation);
        }
    }

    /** The pay view showed or hid: the menu gives way to it. */
    public void onPayStateChanged() {
        // Only a pay view that is shown closes the menu; a hidden one leaves the menu as it is.
        if (payPreviewController != null && payPreviewController.isShown()) {
            hide();
        }
    }

    // The text selection on the page: its highlight, the popup state asked for and its items.

    /** The reader whose page holds the selection. */
    public FBReader reader = ReaderHelper.getFbReader();
    /** The selected text; the popup's items are built from it. */
    public String selection;
    /** The popup state asked for while the popup was busy; null when none. */
    public BMenuView.MenuState pendingState;
    /**
     * The highlight reads this controller's reader and selection. The reader is taken once, when
     * the controller is built, and may be null.
     */
    public final SelectionHighlight helper = new SelectionHighlight();

    /** The highlight shows only while the popup is to show. */
    public static boolean convertState(MenuController controller, BMenuView.MenuState state) {
        // Only Show turns the highlight on; every other state, null included, turns it off.
        return state == BMenuView.MenuState.Show;
    }

    /** The popup's items for the selected text: none without text. */
    public static List<String> buildMenuItems(MenuController controller, String selection) {
        List<String> items = new ArrayList<>();
        // Null or empty text gives an empty list, never null.
        if (!TextUtils.isEmpty(selection)) {
            items.add("copy");
            items.add("share");
        }
        return items;
    }

    /** The highlight of the selected text on the page. */
    public class SelectionHighlight {
        public boolean visible;

        public void setState(boolean visible) {
            this.visible = visible;
            // Every call repaints, even when the value does not change.
            draw();
        }

        public void hide() {
            setState(false);
        }

        public void clear() {
            // Clears the controller's selection but leaves the visible flag as it is.
            selection = null;
            draw();
        }

        /** Repaints the page, which draws the highlight as it stands. */
        public void draw() {
            // postInvalidate may be called off the UI thread; without a reader or widget nothing
            // is drawn.
            if (reader != null && reader.getWidget() != null) {
                reader.getWidget().postInvalidate();
            }
        }
    }
}
