package app.novel.reader;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reading.progress.ReaderManager;
import store.LastPageStore;
import stats.StatHelper;

/**
 * MainMenuSettingsClickListener — ClickListener for the main menu item that leads to the novel home.
 */
public class MainMenuSettingsClickListener implements View.OnClickListener {

 /**
  * Reference to the MainMenuView that contains the menu item.
  */
 public final MainMenuView menuView;

 /**
  * Constructor for MainMenuSettingsClickListener.
  * @param menuView The MainMenuView that contains the menu item.
  */
 public MainMenuSettingsClickListener(MainMenuView menuView) {
  this.menuView = menuView;
 }

 /**
  * Called when the menu item is clicked.
  * Navigates to the novel home, sends analytics and dismisses the menu.
  * @param view The view that was clicked.
  */
 @Override
 public void onClick(View view) {
  // Ignore clicks while the menu is busy or repeated within 500 ms
  if (menuView.isBusy() || ReaderHelper.isRecentlyShown(500L)) {
   // Nothing is recorded, opened or dismissed for ignored clicks.
   return;
  }

  // The entry page is set before navigation starts.
  StatHelper.setEntryPage("novelhome");

  // Navigate to the novel home
  Context context = menuView.getContext();
  LastPageStore lastPageStore = ReaderManager.getInstance(context).launcher;

  // With no launcher, navigation is skipped, but the stat is still reported and the menu is still
  // dismissed.
  if (lastPageStore != null) {
   lastPageStore.openHome(context);
  }

  // Send analytics for feed tab navigation from reader menu
  String mainStage = MainMenuView.isNativeMode(menuView) ? "novel_native" : "novel";

  // The stage name depends on whether the menu is in native mode.
  StatHelper.reportNovelStat(
    mainStage,
    "click",
    "reader_setting",
    "gofeedtab",
    ""
   );

  // Hide the menu after navigation
  menuView.dismiss();
 }
}
