/*
 * Routes main-menu item ids from BMenuView to the MenuController. Ids 0, 1, 3, 4, 5 and 7 open a
 * panel, id 2 toggles night mode, and id 8 starts speech playback after pruning ad and comment
 * pages. Ids 9 and 10 step to the previous or next paragraph, unless a popup is open, in which
 * case the popup is closed instead. Id -1 runs the exit action, and id 6 and unknown ids do
 * nothing. Ids 0 to 5 and 8 report through MenuController.sendEvent with the id as a string and
 * the reader source.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.json.JSONObject;

import dc.ReaderContext;
import app.reader.render.ReaderAction;
import app.reader.render.TtsManager;
import util.ReaderHelper;
import store.LastPageStore;
import stat.ReadingClock;
import app.reader.view.AutoScroll;
import shift.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;
import app.tts2.VoiceController;
import app.reading.progress.StatisticEvent;
import reader.menu.settings.ReadSettingsMenuView;
import io.SpeechSettings;
import io.ThanksTailManager;
import reader.controller.ReaderController;
import reader.page.PageItem;
import reader.page.PageState;

public class MenuItemClickListener implements BMenuView.MenuCallback {
    /**
     * Every branch except 6 and default dereferences this controller, so it must not be null.
     */
    public final MenuController reader;

    public MenuItemClickListener(MenuController menuController) {
        this.reader = menuController;
    }

    @Override // com.baidu.searchbox.reader.view.BMenuView.MenuCallback
    public void onMenuItemSelected(int id) {
        switch (id) {
            case 0:
                // Panel codes per id: 0 opens 5, 1 opens 4, 3 opens 2, 4 opens 3, 5 opens 1, and 7
                // opens 9.
                this.reader.showPanel(5);
                MenuController menuController = this.reader;
                // The payload is the item id as a string followed by the reader source;
                // AutoFlipStarter sends id 9 the same way with a null source.
                MenuController.sendEvent(menuController, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"0", menuController.getReaderSource()});
                ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "catalog_bookmark");
                ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_SHOW, "catalog_bookmark", "catalog_page");
                ReaderHelper.reportNovelStat("novel", "show", "reader_setting", "menu_intro", "");
                return;
            case 1:
                this.reader.showPanel(4);
                MenuController menuController2 = this.reader;
                MenuController.sendEvent(menuController2, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"1", menuController2.getReaderSource()});
                return;
            case 2:
                ReadSettingsMenuView.trackBackgroundClick(-1);
                // Night switches the theme: out of defaultDark while it shows, else into it.
                if (this.reader.readerController != null) {
                    this.reader.readerController.setNightMode(
                            !"defaultDark".equals(this.reader.readerController.getCurrentProfileName()));
                }
                // Dismissing the panel, reapplying the thanks-tail text style, refreshing the menu
                // and sending the event all run even when readerController is null and no theme
                // switch happened.
                this.reader.dismissPanel();
                ThanksTailManager.getInstance().applyTextStyle();
                this.reader.refreshMenu();
                MenuController menuController3 = this.reader;
                MenuController.sendEvent(menuController3, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"2", menuController3.getReaderSource()});
                ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "day_night");
                return;
            case 3:
                this.reader.showPanel(2);
                MenuController menuController4 = this.reader;
                MenuController.sendEvent(menuController4, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"3", menuController4.getReaderSource()});
                ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "setting");
                return;
            case 4:
                this.reader.showPanel(3);
                MenuController menuController5 = this.reader;
                MenuController.sendEvent(menuController5, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"4", menuController5.getReaderSource()});
                return;
            case 5:
                this.reader.showPanel(1);
                MenuController menuController6 = this.reader;
                MenuController.sendEvent(menuController6, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"5", menuController6.getReaderSource()});
                return;
            case 6:
            default:
                return;
            case 7:
                this.reader.showPanel(9);
                ReaderHelper.reportNovelStat("novel", "click", "reader_setting", "more", "");
                return;
            case 8:
                // Debounce: a click within MIN_CLICK_INTERVAL ms of lastClickTime is ignored. For
                // example, if the interval were 1000, clicks at 5,000 and 5,600 ms would drop the
                // second one.
                if (System.currentTimeMillis() - this.reader.lastClickTime < MenuController.MIN_CLICK_INTERVAL) {
                    return;
                }
                // Auto-hide is cancelled and the click time stored only after the check passes, so
                // ignored clicks do not move the window.
                this.reader.cancelAutoHide();
                this.reader.lastClickTime = System.currentTimeMillis();
                // The page list is pruned and the list view redrawn only while shift-page reading
                // mode is active.
                if (ShiftPageViewController.isReadingModeActive()) {
                    ShiftPageViewController shiftViewController = ReaderUtils.getShiftViewController();
                    if (shiftViewController != null) {
                        ShiftPageAdapter adapter = shiftViewController.adapter;
                        if (adapter != null) {
                            // Drop ad and chapter-end comment pages before switching to speech mode
                            for (PageItem item : (CopyOnWriteArrayList<PageItem>) adapter.pageList) {
                                if (item.state == PageState.AD || item.state == PageState.CHAPTER_END_COMMENT) {
                                    adapter.pageList.remove(item);
                                }
                            }
                            // The adapter refreshes once, after all removals rather than per item.
                            adapter.refreshPageList(true);
                        }
                        ShiftPageListView listView = shiftViewController.listView;
                        if (listView != null) {
                            listView.redrawRows();
                        }
                    }
                }
                // Current speech is paused before playback restarts with the NORMAL_READER source.
                VoiceController.getInstance().pauseSpeech();
                ReaderController readerController = this.reader.readerController;
                if (readerController != null) {
                    VoicePlayManager voicePlayManager = readerController.voicePlayManager;
                    if (voicePlayManager != null) {
                        voicePlayManager.setPlaySource(VoicePlayManager.PlaySource.NORMAL_READER);
                        readerController.voicePlayManager.startPlayWithMenu(true);
                        // Sends a TTS status query, built from the readertype pair, under
                        // RecordStatusConstants.statusCheckMessage; it runs only when a voice
                        // player exists.
                        ReaderUtils.queryReaderString(RecordStatusConstants.statusCheckMessage, readerController.buildTtsStatusJson(readerController.buildJsonObject("readertype", "nomal")));
                    }
                }
                this.reader.refreshMenu();
                MenuController menuController7 = this.reader;
                MenuController.sendEvent(menuController7, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"8", menuController7.getReaderSource()});
                LastPageStore messenger2 = ReaderUtils.getReaderMessenger();
                if (messenger2 != null) {
                    JSONObject obj = new JSONObject();
                    // A put failure is printed, not thrown, and the notification still goes out
                    // with whatever was stored.
                    try {
                        obj.put("isLegal", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messenger2.handleNotify("NOTIFY_STAT_TTS_BTN_CLICK", obj);
                    JSONObject timbreObj = new JSONObject();
                    try {
                        timbreObj.put("isLegal", true);
                        // yinseValue is "AIrole" when the TTS manager's aiRole flag is set;
                        // otherwise it is the label from getSelectManLabel for the current offline
                        // setting.
                        timbreObj.put("yinseValue", TtsManager.getInstance().aiRole ? "AIrole" : ReaderHelper.getSelectManLabel(true, SpeechSettings.isOffline()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    messenger2.handleNotify("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", timbreObj);
                    // All three notifications need a messenger, but reportVoiceStat runs either
                    // way.
                    messenger2.handleNotify("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                }
                ReaderHelper.reportVoiceStat();
                return;
            case 9:
                // While a popup shows, the tap only hides it and skips the paragraph step. The
                // cast assumes menuView is a MainMenuView.
                if (this.reader.menuView != null && ((MainMenuView) this.reader.menuView).isPopupShowing()) {
                    ((MainMenuView) this.reader.menuView).hidePopup();
                    return;
                }
                // The shared static lastActionTime is stamped with the current time before the
                // step is recorded.
                ReadingClock.lastActionTime = System.currentTimeMillis();
                MenuController.recordAction(this.reader, "last_paragraph");
                LastPageStore messenger3 = ReaderUtils.getReaderMessenger();
                if (messenger3 != null) {
                    messenger3.handleNotify("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                    return;
                }
                return;
            case 10:
                if (this.reader.menuView != null && ((MainMenuView) this.reader.menuView).isPopupShowing()) {
                    ((MainMenuView) this.reader.menuView).hidePopup();
                    return;
                }
                ReadingClock.lastActionTime = System.currentTimeMillis();
                // Same flow as id 9, recorded as next_paragraph.
                MenuController.recordAction(this.reader, "next_paragraph");
                LastPageStore messenger4 = ReaderUtils.getReaderMessenger();
                if (messenger4 != null) {
                    messenger4.handleNotify("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                    return;
                }
                return;
            case -1:
                // Exit needs a reader controller. AutoScroll state is reset before the "exit"
                // action is looked up and run with no arguments; a missing action does nothing.
                if (this.reader.readerController != null) {
                    AutoScroll.resetState();
                    ReaderContext context = this.reader.readerController;
                    Object[] objArr = new Object[0];
                    ReaderAction action = (ReaderAction) context.actions.get("exit");
                    if (action != null) {
                        action.execute(objArr);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
