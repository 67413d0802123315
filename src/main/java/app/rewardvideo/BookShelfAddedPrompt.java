/*
 * Decides what the user sees after a book is added to the shelf. The first time, it shows a
 * full-screen guide activity. After that, showAddSuccessGuide hands off to CommentCache and
 * showAddToShelfResult shows a clickable toast. A flag in the book-shelf preferences records that
 * the guide was shown; it is written before the activity starts, so every later call takes the
 * other branch. showAddToShelfResult also holds back the guide while a hijack-source alert is
 * still pending, and it sends a show stat whose event depends on isLegal.
 */
package app.rewardvideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.config4.ClickThrottle;
import prefs.NovelPrefs;
import comment.CommentCache;
import app.ui.toast.NovelToast;
import app.runtime2.AppRuntime;

public abstract class BookShelfAddedPrompt {

    public static void showAddSuccessGuide(boolean canUseNextScheme) {
        SharedPreferences shelfPrefs = NovelPrefs.of("NOVEL_SP_BOOK_SHELF").prefs;
        // If the shelf preferences are missing, this counts as the guide not yet shown, so the
        // guide branch runs.
        if (shelfPrefs != null && shelfPrefs.getBoolean("key_add_to_book_shelf_success_dialog_showed", false)) {
            CommentCache.onAddedToShelf(canUseNextScheme);
        } else {
            // The flag is written before the context check, so the next call goes to CommentCache
            // even if no activity was started here.
            NovelPrefs.of("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (AppRuntime.getContext() != null) {
                JSONObject json = new JSONObject();
                try {
                    // A JSONException is only printed; the intent is still sent with whatever the
                    // JSON holds.
                    json.put("canUseNextSchemeForGotoShelf", canUseNextScheme);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(AppRuntime.getContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", json.toString());
                // The context from AppRuntime may not be an activity, so a new task is requested.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getContext().startActivity(intent);
            }
        }
    }

    public static void showAddToShelfResult(boolean isLegal, String ubcFrom, String ubcPage, String ubcValue, String gid, String cid) {
        boolean showHijackAddShelfAlert = false;
        // The hijack check applies only to adds that are not legal. The source is ubcFrom when it
        // is non-empty, otherwise ClickThrottle.getEncodeMode(isLegal). Example: if ubcFrom is
        // empty and the encode mode is "novel_hijack", the reader preferences are checked.
        if (!isLegal && "novel_hijack".equals(!TextUtils.isEmpty(ubcFrom) ? ubcFrom : ClickThrottle.getEncodeMode(isLegal))) {
            SharedPreferences readerPrefs = NovelPrefs.of("NOVEL_SP_READER").prefs;
            // If the reader preferences are missing, the alert counts as still pending, so the
            // guide is suppressed for this call.
            showHijackAddShelfAlert = readerPrefs == null || !readerPrefs.getBoolean("key_novel_hijack_add_shelf_alert", false);
        }
        SharedPreferences shelfPrefs = NovelPrefs.of("NOVEL_SP_BOOK_SHELF").prefs;
        // The guide dialog appears only once, and never when the hijack alert is still pending
        boolean show = (shelfPrefs == null || !shelfPrefs.getBoolean("key_add_to_book_shelf_success_dialog_showed", false))
                && !showHijackAddShelfAlert;
        if (show) {
            // The flag is set once here; later calls fall through to the toast branch.
            NovelPrefs.of("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (AppRuntime.getContext() != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("isLegal", isLegal);
                    json.put("ubcFrom", ubcFrom);
                    json.put("ubcPage", ubcPage);
                    json.put("ubcValue", ubcValue);
                    json.put("gid", gid);
                    json.put("cid", cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(AppRuntime.getContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", json.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getContext().startActivity(intent);
            }
            // Legal adds log the generic novel event with "popup". Others log the detailed event
            // with the resolved source, page, value, gid and cid.
            if (isLegal) {
                NovelStatUtils.sendGidCidStat753("novel",
                        "show",
                        "addedtoshelf",
                        "popup",
                        null);
            } else {
                NovelStatUtils.sendGidCidStat1053(!TextUtils.isEmpty(ubcFrom) ? ubcFrom : ClickThrottle.getEncodeMode(isLegal),
                        "show",
                        ubcPage,
                        "addedtoshelf",
                        ubcValue,
                        gid,
                        cid);
            }
        } else {
            // The source is resolved once and stored in the click action, so the later click stat
            // uses the same source as this show stat.
            String source = !TextUtils.isEmpty(ubcFrom) ? ubcFrom : ClickThrottle.getEncodeMode(isLegal);
            NovelToast toast = NovelToast.make(AppRuntime.getContext(), "已成功加入书架");
            toast.actionText = "查看";
            // Tapping the toast's "查看" action runs a BookShelfGotoAction, which carries isLegal
            // and the ubc values for its own click stat.
            toast.setStyle(1).setDuration(3).clickCallback = new BookShelfGotoAction(isLegal, source, ubcPage, ubcValue, gid, cid);
            toast.showClickable();
            // The same split as the guide branch, but the stat records "toast" instead of "popup".
            if (isLegal) {
                NovelStatUtils.sendGidCidStat753("novel",
                        "show",
                        "addedtoshelf",
                        "toast",
                        null);
            } else {
                NovelStatUtils.sendGidCidStat1053(!TextUtils.isEmpty(ubcFrom) ? ubcFrom : ClickThrottle.getEncodeMode(isLegal),
                        "show",
                        ubcPage,
                        "toast",
                        ubcValue,
                        gid,
                        cid);
            }
        }
    }
}
