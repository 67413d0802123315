/*
 * Gates and starts novel downloads. startDownload reads scheme parameters from a result, drops
 * throttled taps, and stops with a toast when offline or when a different book is already
 * downloading; otherwise it hands over to the download list activity's login step. requestDownload
 * loads one book catalogue at a time, guarded by the static downloading flag that
 * PreloadChapterCallback clears when loading ends. buildDownloadParams wraps an all-download flag
 * as JSON.
 */
package app.novel.task;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.config4.ClickThrottle;
import app.novel.download2.NovelDownloadDataManager;
import app.result.ResultWrapper;
import app.rewardvideo.NovelStatUtils;
import reader.ReaderDataService;
import json.JsonBuilder;
import app.ui.toast.NovelToast;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NovelDownloadManager {


    /**
     * Shared by every caller; it is true from the moment requestDownload starts a catalogue load
     * until the callback resets it.
     */
    public static boolean downloading = false;

    public static void startDownload(Context context, ResultWrapper result) {
       JSONObject schemeParams = NovelStatUtils.parseSchemeParams(result);
        if (schemeParams == null) {
            return;
        }
        String downtype = schemeParams.optString("downtype");
        String from = schemeParams.optString("from");
        String gid = schemeParams.optString("gid");
        String cid = schemeParams.optString("cid");

        // A throttled call with the 500 ms window returns quietly, with no toast.
        if (ClickThrottle.isThrottled(500L)) {
            return;
        }
        if (!NovelStatUtils.isNetworkAvailable(context)) {
            NovelToast.makeText(context, R.string.novel_net_error).show(false);
            return;
        }
        // Blocks only when both ids are non-empty and differ ignoring case, e.g. current "123"
        // against gid "456"; the same book or an empty id passes through.
        if (!TextUtils.isEmpty(NovelDownloadDataManager.currentBookId) && !TextUtils.isEmpty(gid)
                && !NovelDownloadDataManager.currentBookId.equalsIgnoreCase(gid)) {
            NovelToast.makeText(context, R.string.novel_downloading_toast_string).show(false);
            return;
        }
        NovelDownloadListActivity.startLoginForDownload(context, gid, from);
    }

    public static void requestDownload(String bookId, String tid) {
        // A non-numeric id leaves -1, so both bad and negative ids return before the flag is
        // touched.
        long numericId = -1;
        try {
            numericId = Long.parseLong(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (numericId < 0) {
            return;
        }
        // A second request while one is in flight is dropped, not queued.
        if (downloading) {
            return;
        }
        downloading = true;
        ReaderDataService.loadPiratedCatalog(numericId, new PreloadChapterCallback(tid, numericId));
    }

    public static boolean setDownloading(boolean start) {
        downloading = start;
        return downloading;

    }

    public static JSONObject buildDownloadParams(boolean activityVer) {
        JSONObject data = new JSONObject();
        try {
            // 1 for the activity variant, 0 otherwise.
            data.put("is_alldownload", (activityVer ? 1 : 0));
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        return JsonBuilder.build(data, 0);
    }
}
