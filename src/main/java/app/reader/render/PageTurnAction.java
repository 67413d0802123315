/*
 * Action that turns one page forward or back. While auto-scroll is running, the tap instead opens
 * or closes the menu and logs two statistics. Otherwise, when AdFrequencyControl.canShow is set,
 * it asks the controller to turn the page with an animation and speed taken from the reading
 * config. In shifting reading mode while loading, it also scrolls the FBReader view. The action is
 * refused while voice playback has started.
 */
package app.reader.render;

import ads.AdFrequencyControl;
import app.android.assets.AndroidLibrary;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import app.reader.view.AutoScroll;
import app.reader.view.ShiftPageViewController;
import app.reading.progress.StatisticEvent;
import bd.ReadingConfig;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.controller.ReaderController;
import reader.engine.text.core.view.ChapterPosition;
import reader.animation.AnimationDirection;

public class PageTurnAction extends ReaderAction {
    public final boolean forward;

    public PageTurnAction(ReaderController controller, boolean forward) {
        super(controller);
        this.forward = forward;
    }

    @Override
    public void perform(Object... payload) {
        boolean consumed=false;
        ReadingConfig config = host.tapManager;
        // With auto-scroll on, forward opens the menu and backward closes it. The event is
        // consumed only when a menu controller exists; without one, the normal page turn below
        // runs.
        if (AutoScroll.active) {
            MenuController menu = ReaderHelper.getMenuController();
            if (menu != null) {
                if (!forward) {
                    menu.closeMenu();
                } else {
                    menu.openMenu();
                }
                AutoScroll.logMessage(StatisticEvent.EVENT_CLICK_MENU_ITEM, "13", null);
                AutoScroll.logMessage(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeedvolume");
                consumed=true;
            }
        }
        if (consumed) return;
        if (AdFrequencyControl.canShow) {
            ChapterPosition target = forward ? ChapterPosition.next : ChapterPosition.previous;
            // With horizontal flipping configured the page animates right to left, otherwise it
            // slides up.
            AnimationDirection direction = config.horizontal.getValue() ? AnimationDirection.rightToLeft : AnimationDirection.up;
            host.turnPage(target, direction, config.animationSpeed.getValue());
            if (ShiftPageViewController.isReadingModeActive() && ShiftPageViewController.loading) {
                AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
                if (library != null) {
                    FBReader reader2 = library.getFbReader();
                    if (reader2 != null) {
                        // Forward with a next page available stops here after scrollToPage(true).
                        if (host.hasNextPage() && forward) {
                            reader2.scrollToPage(true);
                            return;
                        }
                        if (!forward) {
                            // Going back from the first page calls turnPage(false) before
                            // scrollToPage(false).
                            if (!host.hasPreviousPage()) {
                                reader2.turnPage(false);
                            }
                            reader2.scrollToPage(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * This replaces the base check, so isSupported is not consulted; execute skips perform
     * whenever voice playback has started.
     */
    @Override
    public boolean canExecute() {
        return !host.isVoiceStarted();
    }
}
