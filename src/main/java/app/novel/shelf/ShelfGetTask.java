/*
 * Fetches the remote bookshelf and turns the reply into a FeedSection. buildRequestData sends
 * need_preset, an optional fromaction, and the server sync time stored in the NOVEL_SP_BOOK_SHELF
 * preferences. parseResponse reads the shelfget block for the pay pop-up strategy, a new sync
 * time, preset books and deleted gids. It then converts each entry of ApiContext.items into an
 * OnlineBookInfo. The two methods share state through preferences: the synctime saved by one parse
 * is sent back as lastsynctime on the next request unless skipLastSyncTime is set. Temp-free
 * deadlines and book types found while parsing are saved through FennoVexManager and CommonUtils.
 */
package app.novel.shelf;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.Logger;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.config4.ClickThrottle;
import app.novel.freeads.VelroRaAuthHelper;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import ad.model.FeedSection;
import ad.model.OnlineBookInfo;
import comment.CommentCache;
import prefs.NovelPrefs;
import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;
import novel.core.reader.data.model.bean.config.BookShelfEconomicData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShelfGetTask extends ApiTask implements ApiRequest {
    /**
     * When true the request carries need_preset 1, otherwise 0.
     */
    public boolean needPreset;
    /**
     * When true lastsynctime is sent as an empty string instead of the stored server time stamp.
     */
    public final boolean skipLastSyncTime;
    /**
     * Sent as fromaction only when non-empty.
     */
    public String fromAction;

    public ShelfGetTask(boolean needPreset, String fromAction, boolean skipLastSyncTime) {
        // The "shelfget" name is also the key parseResponse looks under inside the novel block of
        // the reply.
        super("shelfget", TaskType.SHELF_GET);
        this.needPreset = needPreset;
        this.skipLastSyncTime = skipLastSyncTime;
        this.fromAction = fromAction;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        FeedSection result;
        if (response != null && context != null) {
            result = new FeedSection();
            List<OnlineBookInfo> recommended = new ArrayList();
            JSONObject shelf = response.json;
            JSONObject mTotalCount;
            JSONArray mTodayReward;
            // Each assignment steps one level down, from response.json to novel to shelfget. If
            // any level is missing the whole block is skipped, but context.items is still parsed
            // below.
            if (shelf != null && (shelf = shelf.optJSONObject("novel")) != null && (shelf = shelf.optJSONObject("shelfget")) != null) {
                BookShelfEconomicData strategy = new BookShelfEconomicData();
                // A missing isVip reads as -1, so only an explicit 1 marks the strategy as VIP.
                int vipFlag = shelf.optInt("isVip", -1);
                strategy.vip = vipFlag == 1;
                JSONObject hidden = shelf.optJSONObject("payPopUpConf");
                NovelPrefs pref;
                if (hidden != null) {
                    String cleanY = hidden.optString("isCleanY", "");
                    // Empty or "0" clears cleanY and "1" sets it. Any other value leaves the
                    // BookShelfEconomicData default untouched.
                    if (!TextUtils.isEmpty(cleanY) && !"0".equalsIgnoreCase(cleanY)) {
                        if ("1".equalsIgnoreCase(cleanY)) {
                            strategy.cleanY = true;
                        }
                    } else {
                        strategy.cleanY = false;
                    }

                    // The x and y values are stored whenever payPopUpConf is present, whether or
                    // not cleanY changed.
                    int x = NovelUtility.parseIntOrDefault(hidden.optString("x", ""));
                    int y = NovelUtility.parseIntOrDefault(hidden.optString("y", ""));
                    pref = NovelPrefs.forName("NOVEL_SP_BOOK_SHELF");
                    if (pref != null) {
                        pref.putInt(NovelStatUtils.getEconomicXKey(), x);
                        pref.putInt(NovelStatUtils.getEconomicYKey(), y);
                    }

                    // A cleanY of "1" also resets the stored shelf dialog count to 0.
                    if (strategy.cleanY && pref != null) {
                        pref.putInt(NovelStatUtils.getShelfDialogTimesKey(), 0);
                    }
                }

                // Without payPopUp, the strategy built above (including vip and cleanY) is
                // discarded and result.strategy is null.
                hidden = shelf.optJSONObject("payPopUp");
                if (hidden != null) {
                    strategy.buttonText = hidden.optString("btnText", "");
                    strategy.desc = hidden.optString("content", "");
                    strategy.title = hidden.optString("title", "");
                    strategy.bookCount = hidden.optInt("count", 0);
                    String vipcmd = hidden.optString("vipCmd");
                    // An empty vipCmd leaves vipUrl at its BookShelfEconomicData default.
                    if (!TextUtils.isEmpty(vipcmd)) {
                        strategy.vipUrl = vipcmd;
                    }

                    mTodayReward = hidden.optJSONArray("books");
                    if (mTodayReward != null) {
                        // Only the first three books are read, filling image1 to image3 in order;
                        // any further entries are ignored.
                        for(int i = 0; i < mTodayReward.length() && i <= 2; ++i) {
                            try {
                                // A non-object entry throws on the cast and is logged. That image
                                // slot stays unset while later slots are still read.
                                mTotalCount = (JSONObject)mTodayReward.get(i);
                                if (mTotalCount != null) {
                                    switch(i) {
                                        case 0:
                                            strategy.image1 = mTotalCount.optString("cover_url");
                                            break;
                                        case 1:
                                            strategy.image2 = mTotalCount.optString("cover_url");
                                            break;
                                        case 2:
                                            strategy.image3 = mTotalCount.optString("cover_url");
                                    }

                                    mTotalCount.optString("gid");
                                }
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                    }

                    result.strategy = strategy;
                } else {
                    result.strategy = null;
                }

                // The server time stamp is saved so buildRequestData can send it back as
                // lastsynctime.
                String syncTime = shelf.optString("synctime");
                if (!TextUtils.isEmpty(syncTime)) {
                    pref = NovelPrefs.forName("NOVEL_SP_BOOK_SHELF");
                    pref.putString(NovelStatUtils.getServerTimeStampKey(), syncTime);
                }

                // sectionTitle carries the totalCount text exactly as sent, and is empty when
                // absent.
                result.sectionTitle = shelf.optString("totalCount");
                mTodayReward = shelf.optJSONArray("preset");
                if (mTodayReward != null) {
                    // Each preset parse fills these gid-keyed maps, which are saved after the loop
                    // in one call each.
                    LongSparseArray<Long> mTempFreeTimes = new LongSparseArray();
                    LongSparseArray<String> mBookTypes = new LongSparseArray();

                    for(int i = 0; i < mTodayReward.length(); ++i) {
                        try {
                            // An entry that fails to parse is logged and skipped, so
                            // recommendedBooks can be shorter than the preset array.
                            recommended.add(ClickThrottle.parseBookInfoDetail((JSONObject)mTodayReward.get(i), mTempFreeTimes, mBookTypes));
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }

                    FennoVexManager.getInstance().saveTempFreeTimes(mTempFreeTimes);
                    CommonUtils.saveBookTypeMap(mBookTypes);
                    result.recommendedBooks = recommended;
                }

                // delete_gids entries are passed through CommentCache.parseGid and stored as
                // strings in result.topBooks.
                mTodayReward = shelf.optJSONArray("delete_gids");
                if (mTodayReward != null) {
                    List<String> mTotalToday = new ArrayList();

                    for(int i = 0; i < mTodayReward.length(); ++i) {
                        try {
                            // A non-string entry throws on the cast, is logged and skipped.
                            mTotalToday.add(String.valueOf(CommentCache.parseGid((String)mTodayReward.get(i))));
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }

                    result.topBooks = mTotalToday;
                }
            }

            List<JSONObject> jsonObjects = context.items;
            if (jsonObjects != null) {
                List<OnlineBookInfo> books = new ArrayList();
                LongSparseArray<Long> mTempFreeTimes = new LongSparseArray();
                LongSparseArray<String> mBookTypes = new LongSparseArray();
                // Fetched once and passed to every book built in the loop below.
                String defaultEmpty = NovelUtility.getDefaultEmpty();

                for(JSONObject jsonObject : jsonObjects) {
                    OnlineBookInfo book = null;
                    if (jsonObject != null) {
                        try {
                            long gid = CommentCache.parseGid(jsonObject.optString("gid"));
                            String author = jsonObject.optString("author");
                            String latestUpdateTitle = jsonObject.optString("book_new_chapter_name");
                            long book_update_time = NovelUtility.parseLongOrDefault(jsonObject.optString("book_update_time"));
                            String bookname = jsonObject.optString("bookname");
                            String status = jsonObject.optString("status");
                            String chapterCount = jsonObject.optString("chapter_count");
                            String chapterIndexInString = jsonObject.optString("last_chapter_index");

                            int contentType = 1;

                            try {
                                contentType = NovelUtility.parseIntOrDefault(jsonObject.optString("content_type"));
                            } catch (Exception ignored) {
                                ;
                            }

                            String coverUrl = jsonObject.optString("cover_url");
                            String lastCid = jsonObject.optString("last_read_chapter_id");
                            String lastReadTitle = jsonObject.optString("last_read_chapter_name");
                            long readTime = NovelUtility.parseLongOrDefault(jsonObject.optString("last_read_time"));

                            // new sync data
                            float chapterProgress = -1f;
                            try {
                                chapterProgress = NovelUtility.parseFloatOrDefault(jsonObject.optString("chapter_progress"));
                            } catch (Exception ignored) {
                                ;
                            }

                            int shouldShowNew = 0;
                            try {
                                shouldShowNew = NovelUtility.parseIntOrDefault(jsonObject.optString("should_show_new"));
                            } catch (Exception ignored) {
                                ;
                            }

                            String operateStatus = jsonObject.optString("operate_status");
                            long operateTime = jsonObject.optLong("operate_time");
                            // temp_free_deadline arrives in seconds and is stored in milliseconds,
                            // so 120 becomes 120000. A missing or zero value becomes -1.
                            long tempFreeDeadline = jsonObject.optLong("temp_free_deadline") * 1000L;
                            if (tempFreeDeadline == 0L) {
                                tempFreeDeadline = -1L;
                            }

                            // last_read_chapter_index is formatted by NovelCloudSyncHelper and
                            // passed to the book as its chapter index.
                            long lastReadIndex = jsonObject.optLong("last_read_chapter_index");
                            String webParamsStr = jsonObject.optString("web_params", "");
                            String chapterIndex = NovelCloudSyncHelper.formatChapterIndex(lastReadIndex);
                            // Map entries are added before the book is built, so they stay in the
                            // maps even if a later step for this entry throws.
                            mTempFreeTimes.put(gid, tempFreeDeadline);
                            String bookType = jsonObject.optString("book_type");
                            mBookTypes.put(gid, bookType);
                            // public_status defaults to 1. It is folded, together with status,
                            // chapter_count and last_chapter_index, into the status JSON given to
                            // the book.
                            int publicStatus = jsonObject.optInt("public_status", 1);
                            // readTime and operateTime arrive in seconds and are multiplied by
                            // 1000. ShelfSyncTask divides them back when uploading.
                            book = new OnlineBookInfo(gid, author, latestUpdateTitle, book_update_time, bookname, contentType, coverUrl, readTime * 1000L, shouldShowNew, defaultEmpty, operateStatus, operateTime * 1000L, lastCid, chapterProgress, chapterIndex, VelroRaAuthHelper.buildStatusJson(String.valueOf(publicStatus), status, chapterCount, chapterIndexInString));
                            // currentChapter2 holds either the plain last-read title or the
                            // web_params JSON extended with hijack_current_chapter_title and, when
                            // known, hijack_chapter_id. ShelfSyncTask reads that title back out of
                            // it.
                            if (TextUtils.isEmpty(webParamsStr)) {
                                // Hijack books with no web_params get no currentChapter2 here.
                                if (!"hijack".equals(bookType)) {
                                    book.currentChapter2 = lastReadTitle;
                                }
                            } else {
                                try {
                                    JSONObject webParams = new JSONObject(webParamsStr);
                                    webParams.put("hijack_current_chapter_title", lastReadTitle);
                                    if (!TextUtils.isEmpty(lastCid)) {
                                        webParams.put("hijack_chapter_id", lastCid);
                                    }

                                    webParamsStr = webParams.toString();
                                    book.currentChapter2 = webParamsStr;
                                } catch (Exception e) {
                                    book.currentChapter2 = lastReadTitle;
                                }
                            }

                            // For hijack books, a non-empty last chapter id also becomes
                            // currentCid.
                            if ("hijack".equals(bookType)) {
                                if (!TextUtils.isEmpty(lastCid)) {
                                    book.currentCid = lastCid;
                                }

                            }
                        } catch (Exception e) {
                            // Any failure while reading one entry logs the message and drops that
                            // book, and the loop moves on to the next entry.
                            Logger.logError("NovelCloudSyncTask", StringUtils.newBuilder("parse get data error").append(e.getMessage()).toString());
                            book = null;
                        }
                    }

                    if (book != null) {
                        // Every kept book is stamped with the same responseTime from this reply.
                        book.responseTime = response.responseTime;
                        books.add(book);
                    }
                }

                // Saved once after the loop, covering every entry whose map values were recorded.
                FennoVexManager.getInstance().saveTempFreeTimes(mTempFreeTimes);
                CommonUtils.saveBookTypeMap(mBookTypes);
                result.books = books;
                return result;
            }
        }

        return null;
    }

    @Override
    public List<KeyValuePair> buildRequestData() {
        List<KeyValuePair> orderNames = new ArrayList(1);
        String ret = "";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("need_preset", this.needPreset ? 1 : 0);
            // With skipLastSyncTime false, the value is the synctime stored by an earlier
            // parseResponse, or empty if none was stored yet.
            String lastSyncTime = this.skipLastSyncTime ? "" : NovelPrefs.forName("NOVEL_SP_BOOK_SHELF").getString(NovelStatUtils.getServerTimeStampKey(), "");
            jsonObject.put("lastsynctime", lastSyncTime);
            if (!TextUtils.isEmpty(this.fromAction)) {
                jsonObject.put("fromaction", this.fromAction);
            }

            ClickThrottle.shouldSkipAd();

            try {
                // If building the string runs out of memory, ret stays empty and "data" is sent as
                // an empty string.
                ret = jsonObject.toString();
            } catch (OutOfMemoryError oom) {
                System.gc();
            }
        } catch (Exception e) {
            // A JSON error also leaves ret empty.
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
