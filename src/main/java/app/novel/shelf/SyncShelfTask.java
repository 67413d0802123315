/*
 * Sends the shelf as a list of gids with per-book chapter progress, and reads back the server's
 * books. buildRequestData encodes the ShelfProgressItem list, or sends delall when that list is
 * empty. parseResponse collects presets under novel.syncshelf plus one OnlineBookInfo per entry of
 * ApiContext.items, using ClickThrottle.parseBookInfo for both.
 */
package app.novel.shelf;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.Logger;
import app.config4.ClickThrottle;
import ad.model.FeedSection;
import ad.model.OnlineBookInfo;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncShelfTask extends ApiTask implements ApiRequest {
    /**
     * Held as passed in. A null or empty list is sent as delall 1.
     */
    public final List<ShelfProgressItem> shelfItems;
    public boolean needPreset;
    public String fromAction;

    public SyncShelfTask(List<ShelfProgressItem> shelfItems, boolean needPreset, String fromAction) {
        super("syncshelf", TaskType.SYNC_SHELF);
        this.shelfItems = shelfItems;
        this.needPreset = needPreset;
        this.fromAction = fromAction;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || context == null) {
            return null;
        }
        FeedSection result = new FeedSection();
        List<OnlineBookInfo> recommended = new ArrayList();
        JSONObject todayPowerToken = response.json;
        JSONArray mTotalCount;
        if (todayPowerToken != null && (todayPowerToken = todayPowerToken.optJSONObject("novel"))
                != null && (todayPowerToken = todayPowerToken.optJSONObject("syncshelf"))
                != null && (mTotalCount = todayPowerToken.optJSONArray("preset")) != null) {
            for  (int i = 0; i < mTotalCount.length(); ++i) {
                try {
                    // An entry that fails to parse is logged and skipped.
                    recommended.add(ClickThrottle.parseBookInfo((JSONObject)mTotalCount.get(i)));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            result.recommendedBooks = recommended;
        }
        List<JSONObject> jsonObjects = context.items;
        if (jsonObjects != null) {
            List<OnlineBookInfo> books = new ArrayList();
            for(JSONObject jsonObject : jsonObjects) {
                OnlineBookInfo book = ClickThrottle.parseBookInfo(jsonObject);
                if (book != null) {
                    if (ApiTask.debugEnabled) {
                        Log.d("NovelFollowTask", book.toString());
                    }
                    // Every kept book shares the response time of this reply.
                    book.responseTime = response.responseTime;
                    books.add(book);
                }
            }
            result.books = books;
            return result;
        }
        return null;
    }

    @Override
    public List<KeyValuePair> buildRequestData() {
        List<KeyValuePair> orderNames = new ArrayList(1);
        String ret = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (this.shelfItems != null && !this.shelfItems.isEmpty()) {
                StringBuilder gids = new StringBuilder();
                JSONObject progress = new JSONObject();

                for (ShelfProgressItem item : this.shelfItems) {
                    String gid = item.gid;
                    // Items without a gid are skipped entirely. If all are skipped, gids is empty
                    // and progress is {}, and delall is not sent.
                    if (TextUtils.isEmpty(gid)) {
                        continue;
                    }

                    // Each gid is followed by '_', and the trailing one is removed after the loop,
                    // so "11" and "22" give "11_22".
                    gids.append(gid).append('_');
                    JSONArray progressItem = new JSONArray();
                    progressItem.put(item.chapterId);

                    // chapter index sits between ':' and '_' of the progress string
                    String chapterIndex = "0";
                    // For "3:12_0.5", start is 2 and end is 4, giving "12". A progress with no ':'
                    // or no '_', or a non-numeric piece such as "3:_x", keeps "0".
                    if (!TextUtils.isEmpty(item.progress)) {
                        int start = item.progress.indexOf(":") + 1;
                        int end = item.progress.indexOf("_");
                        if (start > 0 && end >= 0 && start <= end) {
                            chapterIndex = item.progress.substring(start, end);
                            try {
                                Integer.parseInt(chapterIndex);
                            } catch (NumberFormatException e) {
                                chapterIndex = "0";
                            }
                        }
                    }

                    progressItem.put(chapterIndex);
                    // progress maps each gid to [chapterId, chapterIndex]. A repeated gid keeps
                    // only its last entry.
                    progress.put(gid, progressItem);
                }

                if (gids.length() > 0) {
                    gids.deleteCharAt(gids.length() - 1);
                }

                jsonObject.put("gids", gids.toString());
                jsonObject.put("progress", progress);
            } else {
                jsonObject.put("delall", 1);
            }

            if (this.needPreset) {
                // need_preset is sent as a boolean and only when true, unlike the 1 or 0 used by
                // the other shelf tasks.
                jsonObject.put("need_preset", true);
            }

            if (!TextUtils.isEmpty(this.fromAction)) {
                jsonObject.put("fromaction", this.fromAction);
            }

            // A JSON error leaves ret empty, so "data" is sent as an empty string.
            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        orderNames.add(new KeyValuePair("data", ret));
        return orderNames;
    }

    @Override
    public ApiRequest asTask() {
        return this;
    }
}
