/*
 * Builds and caches the bookshelf list, merging downloaded books, online books and temp-free books
 * from BookDatabase into one item per gid, dropping unreadable titles and ordering recommended
 * books last. refreshItems is the gate for the list: it rebuilds only when
 * BookDatabase.dataChanged is set or the list is empty, and getOfflineItems can itself set that
 * flag, so the next read rebuilds again. Static registries of book ids and names answer which ids
 * still lack a name and whether any of them is typed "pirated" or "hijack". Per-book state is kept
 * alongside: update stamps, recommended flags and temp-free times (both in SharedPreferences, the
 * first also in a memory cache), and download speed samples. Toasts and popups are shown only when
 * the caller says config is ready and the reader is active.
 */
package app.shelf.menu;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import app.config4.ClickThrottle;
import app.context.AppResources;
import app.book.BaseBookInfo;
import app.downloads.DownloadsContract;
import app.downloads.TextFormatter;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import app.novel.catalog.OfflineUtils;
import app.novel.ui2.BookShelfItemInfo;
import novel.shelfgroup.ShelfItemBase;
import app.novel.ui2.Logger;
import app.fennovex.BookDatabase;
import app.rewardvideo.NovelStatUtils;
import app.reader.overlay.VipToastView;
import app.fennovex.NewTipAlertControl;
import ad.model.BookEntry;
import ad.model.OnlineBookInfo;
import ad.model.BaseModel;
import ad.model.WelfareData;
import telrevo.TelreVoHelper;
import toast.PopupHelper;
import toast.ToastHelper;
import novel.util2.NetworkUtils;
import app.ui.toast.NovelToast;
import novelsdk.core.ui.shelf.adapter.ShelfAdapter;
import speed.SpeedFormatter;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide shelf manager reached through getInstance; most list state lives on the instance,
 * while book ids, names and speed samples are static and shared by every instance.
 */
public class FennoVexManager {
    /**
     * Lazily created by getInstance and cleared by reset; a reset does not clear the static
     * collections below.
     */
    public static FennoVexManager instance;
    public static final String TAG = "q";
    /**
     * Live set of ids registered through addBookId; the unnamed and pirated checks below iterate
     * it and pair each id with the bookNames map.
     */
    public static Set<Long> bookIds;
    /**
     * Offline book rows from the most recent getOfflineItems call; getTitleById searches this
     * list, so it sees nothing until that call has run.
     */
    public ArrayList<BookEntry> offlineBooks;
    public Comparator<ShelfItemBase> sortComparator = new MaxTimeComparator(this);
    /**
     * Per-download time of the previous computeSpeed call, keyed by the id passed to it; entries
     * are overwritten on each call and never removed.
     */
    public static LongSparseArray<Long> lastTickTimes;
    /**
     * Byte count seen at the previous computeSpeed call, keyed the same way as lastTickTimes.
     */
    public static LongSparseArray<Long> lastBytes;
    /**
     * Last formatted speed that did not contain "0.00", returned as a fallback when the current
     * sample reads as zero or the status is 193.
     */
    public static LongSparseArray<String> lastSpeeds;

    public static Comparator bookComparator = new LatestTimeComparator();

    /**
     * Current shelf list; rebuilt by refreshItems, replaced by removeItemsByIds, and possibly
     * empty after a failed rebuild.
     */
    public List<BookShelfItemInfo> items;
    /**
     * Recommended items split off by the most recent getSortedItems call.
     */
    public List<BookShelfItemInfo> recommendedItems;
    public ShelfAdapter adapter;

    /**
     * Single reused holder; setTempFreeInfo overwrites its time and text rather than allocating a
     * new one per call.
     */
    public TimedText tempFreeInfo;
    /**
     * Static gid-to-name map; only non-empty names ever get in, so a missing entry is what marks
     * an id as unnamed.
     */
    public static HashMap<Long, String> bookNames;
    /**
     * Last seen updateTime per gid, stored as a decimal string; hasUpdateStampChanged compares
     * against it and clearLastStamp uses it to build a tip cache key.
     */
    public HashMap<Long, String> lastUpdateStamps;
    /**
     * Set to true by getOfflineItems whenever a book is in an active or recently processing state;
     * nothing in this class sets it back to false.
     */
    public boolean hasDownloadJobs = false;
    public WelfareData freeConfig;
    /**
     * Memory mirror of the "recommend_state" preferences, keyed by the gid as a string;
     * isRecommended, setRecommended and getRecommendedCount all fill it.
     */
    public ConcurrentHashMap<String, Boolean> recommendCache = null;


    /**
     * Double-checked creation under the class lock, so concurrent first calls still produce one
     * instance.
     */
    public static FennoVexManager getInstance() {
        if (instance == null) {
            synchronized (FennoVexManager.class) {
                if (instance == null) {
                    instance = new FennoVexManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live shared set, creating it if needed, so changes a caller makes to it show up
     * in every check below.
     */
    public static Set<Long> getBookIds() {
        if (bookIds == null) {
            bookIds = new HashSet();
        }
        return bookIds;
    }


    /**
     * Returns a new set of registered ids that have no stored name; with no ids registered the
     * result is empty, and bookIds is not created here.
     */
    public static Set<Long> getUnnamedBookIds() {
        Set set = new HashSet();
        if (bookIds != null && bookIds.size() > 0) {
            Iterator iterator = bookIds.iterator();

            while(iterator.hasNext()) {
                Long id = (Long)iterator.next();
                if (TextUtils.isEmpty(getBookName(id))) {
                    set.add(id);
                }
            }
        }

        return set;
    }

    /**
     * Collects unnamed ids whose type in the "novel_book_type_map" is neither "pirated" nor
     * "hijack"; an id missing from the map has a null type and is kept. An empty or missing type
     * map yields an empty set even if unnamed ids exist.
     */
    public static Set<Long> getUnnamedLegalBookIds() {
        Set availables = new HashSet();
        Map types = CommonUtils.getMap("novel_book_type_map");
        if (types != null && !types.isEmpty()) {
            if (bookIds != null && bookIds.size() > 0) {
                Iterator iterator = bookIds.iterator();

                while(true) {
                    Long id;
                    String type;
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return availables;
                            }

                            id = (Long)iterator.next();
                        } while(!TextUtils.isEmpty(getBookName(id)));

                        type = (String)types.get(String.valueOf(id));
                    } while("pirated".equals(type));

                    if (!"hijack".equals(type)) {
                        availables.add(id);
                    }
                }
            } else {
                return availables;
            }
        } else {
            return availables;
        }
    }

    /**
     * Stops as soon as a second qualifying id is found: unnamed, positive, and not typed "pirated"
     * or "hijack". For example ids {5, 7} with no names and no type entries return true on id 7,
     * while {5, -3} returns false because -3 is not positive.
     */
    public static boolean hasMultipleUnnamedLegalBooks() {
        Map types = CommonUtils.getMap("novel_book_type_map");
        if (types != null && !types.isEmpty()) {
            if (bookIds != null && bookIds.size() > 0) {
                int count = 0;

                for(Iterator iterator = bookIds.iterator(); iterator.hasNext(); ) {
                    Long id = (Long)iterator.next();
                    if (TextUtils.isEmpty(getBookName(id))) {
                        String type = (String)types.get(String.valueOf(id));
                        if (!"pirated".equals(type) && !"hijack".equals(type) && id > 0L && ++count >= 2) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Any negative id returns true at once, before its name is checked; positive ids count only
     * when unnamed and typed "pirated" or "hijack" by CommonUtils.getBookType. Named positive ids
     * never make it true.
     */
    public static boolean hasPiratedBooks() {
        if (bookIds != null && bookIds.size() > 0) {
            Iterator iterator = bookIds.iterator();

            while(true) {
                String type;
                do {
                    Long id;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        id = (Long)iterator.next();
                        if (id < 0L) {
                            return true;
                        }
                    } while(!TextUtils.isEmpty(getBookName(id)));

                    type = CommonUtils.getBookType("" + id);
                } while(!"pirated".equals(type) && !"hijack".equals(type));

                return true;
            }
        } else {
            return false;
        }
    }

    public static String getTag() {
        return TAG;
    }


    /**
     * Creates the shared map on first use; returns null for an id that was never given a non-empty
     * name.
     */
    public static String getBookName(Long id) {
        if (bookNames == null) {
            bookNames = new HashMap();
        }

        return bookNames.get(id);
    }


    public static void addBookId(long id) {
        if (bookIds == null) {
            bookIds = new HashSet();
        }

        bookIds.add(id);
    }

    public static void clearBookIds() {
        if (bookIds == null) {
            bookIds = new HashSet();
        }

        bookIds.clear();
    }

    /**
     * Empty or null names are ignored, so an id stays unnamed until a real name arrives.
     */
    public static void putBookName(long id, String name) {
        if (!TextUtils.isEmpty(name)) {
            if (bookNames == null) {
                bookNames = new HashMap();
            }

            bookNames.put(id, name);
        }
    }


    /**
     * Writes into the manager's single TimedText, overwriting whatever an earlier call stored.
     */
    public static void setTempFreeInfo(FennoVexManager manager, long freeTime, String extInfo) {
        if (manager.tempFreeInfo == null) {
            manager.tempFreeInfo = new TimedText();
        }

        TimedText info = manager.tempFreeInfo;
        info.time = freeTime;
        info.text = extInfo;
    }

    /**
     * Shows nothing when canShowTip refuses or the text is empty.
     */
    public static void showToastIfAllowed(FennoVexManager manager, Context context, String text, boolean isConfigReady) {
        if (manager.canShowTip(isConfigReady) && !TextUtils.isEmpty(text)) {
            NovelToast.makeText(context, text).show(false);
        }
    }

    public static void showTempFreeToastFor(FennoVexManager manager, Context ctx, long time, boolean isConfigReady) {
        manager.showTempFreeToast(ctx, time, isConfigReady);
    }

    public static void showCenterPopupFor(FennoVexManager manager, Context ctx, String message, boolean isConfigReady) {
        manager.showCenterPopup(ctx, message, isConfigReady);
    }

    /**
     * Formats the remaining time with the app's prefix string resource; an empty formatting result
     * shows no toast.
     */
    public final void showTempFreeToast(Context ctx, long time, boolean isConfigReady) {
        if (canShowTip(isConfigReady)) {
            Resources res = TelreVoHelper.getAppContext().getResources();
            String freeTxt = NovelUtility.formatRemainingTime(res.getString(R.string.novel_temp_free_prefix), time);
            if (!TextUtils.isEmpty(freeTxt)) {
                NovelToast.makeText(ctx, freeTxt).show(false);
            }
        }
    }

    /**
     * Same test as hasPiratedBooks, applied to the given set: a negative id returns true at once,
     * otherwise an unnamed id typed "pirated" or "hijack" does. A null or empty set returns false.
     */
    public static boolean containsPiratedBooks(Set<Long> ids) {
        if (ids != null && ids.size() > 0) {
            Iterator iterator = ids.iterator();

            while(true) {
                String type;
                do {
                    Long id;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        id = (Long)iterator.next();
                        if (id < 0L) {
                            return true;
                        }
                    } while(!TextUtils.isEmpty(getBookName(id)));

                    type = CommonUtils.getBookType("" + id);
                } while(!"pirated".equals(type) && !"hijack".equals(type));

                return true;
            }
        } else {
            return false;
        }
    }


    /**
     * Returns the parsed sign-in config and also keeps it in freeConfig. With no network
     * connection the stored value is replaced by a fresh parse, which may be null; whenever the
     * field is still null afterwards a second parse is attempted. A blank link or a parse
     * exception leaves null.
     */
    public WelfareData loadFreeConfig(Context context) {
        if (!NetworkUtils.isNetworkConnecting()) {
            WelfareData config = null;

            try {
                String cmd = NovelUtility.getSignInLink();
                if (!TextUtils.isEmpty(cmd)) {
                    config = WelfareData.parse(new JSONObject(cmd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.freeConfig = config;
        }

        if (this.freeConfig == null) {
            WelfareData config = null;

            try {
                String cmd = NovelUtility.getSignInLink();
                if (!TextUtils.isEmpty(cmd)) {
                    config = WelfareData.parse(new JSONObject(cmd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.freeConfig = config;
        }


        return this.freeConfig;
    }

    /**
     * Keeps every item whose gid is not in removeIds and pushes the new list to the adapter with a
     * refresh. When items is null or empty nothing happens and the adapter is not touched.
     */
    public void removeItemsByIds(Set<Long> removeIds) {
        List remained = new ArrayList();
        if (this.items != null && this.items.size() != 0) {
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                BookShelfItemInfo info = (BookShelfItemInfo)iterator.next();
                if (!removeIds.contains(info.gid)) {
                    remained.add(info);
                }
            }

            this.items = remained;
            if (this.adapter != null) {
                this.adapter.setItems(remained);
                this.adapter.refresh(true);
            }

        }
    }

    /**
     * Reports whether this model's updateTime differs from the stamp last recorded for its gid.
     * The first sighting only records the stamp and returns false, so for stamps 100, 100, 200 the
     * calls return false, false, true. A zero updateTime or null model is ignored.
     */
    public boolean hasUpdateStampChanged(BaseModel model) {
        if (model == null) {
            return false;
        } else if (model.updateTime == 0L) {
            return false;
        } else {
            if (this.lastUpdateStamps == null) {
                this.lastUpdateStamps = new HashMap();
            }

            String oldStamp = this.lastUpdateStamps.get(model.gId);
            String newStamp = model.updateTime + "";
            if (TextUtils.isEmpty(oldStamp)) {
                this.lastUpdateStamps.put(model.gId, newStamp);
                return false;
            } else if (oldStamp.equals(newStamp)) {
                return false;
            } else {
                this.lastUpdateStamps.put(model.gId, newStamp);
                return true;
            }
        }
    }

    /**
     * Converts every offline book row into a shelf item, choosing description, speed and state by
     * download status. It also records update stamps and may set hasDownloadJobs. For interrupted
     * segment jobs it writes a status back to the download provider and sets dataChanged. Items
     * with a non-positive gid are dropped.
     */
    public final ArrayList<BookShelfItemInfo> getOfflineItems(Context context) {
        OfflineUtils.logDiff("NovelBookShelfTab", "getOfflineDatasFromDb", "input offlineBookInfo into NovelBookShelfItemInfo");
        // Stored on the instance so getTitleById can look up names without another database read.
        this.offlineBooks = BookDatabase.getInstance().getOfflineBooks();
        ArrayList<BookShelfItemInfo> items = new ArrayList();
        if (this.offlineBooks.size() == 0) {
            return items;
        } else {
            Iterator iterator = this.offlineBooks.iterator();

            while(iterator.hasNext()) {
                BaseBookInfo offlineBook = (BookEntry)iterator.next();
                String bookName = offlineBook.novelName;
                String bookTitle = TextFormatter.format(offlineBook.fileName);
                long gid = offlineBook.gId;
                long download_id = offlineBook.downloadId;
                long detail_page_timestamp = offlineBook.detailTimestamp;
                int mark = offlineBook.updateFlag;
                int bookType = offlineBook.type;
                long lastTime = offlineBook.updateTime;
                long timeStamp = offlineBook.timestamp;
                // Percent stays at the zero form when totalSize is 0, which avoids a division by
                // zero.
                String downLoadPercent = ClickThrottle.formatPercent(0.0D);
                if (offlineBook.totalSize != 0L) {
                    downLoadPercent = ClickThrottle.formatPercent((double)offlineBook.downloadedSize / (double)offlineBook.totalSize);
                }

                int downPercentInt = 0;

                try {
                    // The formatted percent is read back as an integer; if it is not a plain
                    // integer the value stays 0.
                    downPercentInt = Integer.parseInt(downLoadPercent);
                } catch (NumberFormatException e) {
                    if (TelreVoHelper.enabled) {
                        e.printStackTrace();
                    }
                }

                // Seeds the stamp map with the database value, so a later hasUpdateStampChanged
                // compares against what the shelf last showed.
                if (offlineBook.updateTime != 0L) {
                    if (this.lastUpdateStamps == null) {
                        this.lastUpdateStamps = new HashMap();
                    }

                    this.lastUpdateStamps.put(gid, offlineBook.updateTime + "");
                }

                OfflineUtils.logDiff("NovelBookShelfTab", "getOfflineDatasFromDb", "book " + offlineBook.fileName + " status " + offlineBook.downloadStatus + "seg status " + offlineBook.segStatus + " mHasDownloadJobs " + this.hasDownloadJobs);
                BookShelfItemInfo item;
                String desc;
                String speed;
                int type;
                boolean segmentInterrupt;
                // Each branch sets a display type: 1 for 190 and 192, 2 for 193 to 196, 0 for 200,
                // and 3 for any other status. Every branch except 200 counts as a download job and
                // marks the item as downloading.
                switch(offlineBook.downloadStatus) {
                    case 190:
                        this.hasDownloadJobs = true;
                        desc = ClickThrottle.formatUpdateTime(context, lastTime);
                        type = 1;
                        // Status 192 is passed here rather than 190, so computeSpeed may show a
                        // fresh sample instead of only the remembered speed.
                        speed = this.computeSpeed(offlineBook.gId, offlineBook.downloadedSize, 192);
                        item = new BookShelfItemInfo(bookName, bookTitle, null, desc, speed, false, gid, download_id, detail_page_timestamp, type, false, downPercentInt, bookType, timeStamp);
                        item.downloading = true;
                        break;
                    case 192:
                        this.hasDownloadJobs = true;
                        // Here the description is the numeric percent plus a localized suffix,
                        // instead of a time.
                        desc = downPercentInt + context.getResources().getString(R.string.novel_percent);
                        speed = this.computeSpeed(offlineBook.gId, offlineBook.downloadedSize, 192);
                        type = 1;
                        item = new BookShelfItemInfo(bookName, bookTitle, null, desc, speed, false, gid, download_id, detail_page_timestamp, type, false, downPercentInt, bookType, timeStamp);
                        item.downloading = true;
                        break;
                    case 193:
                        this.hasDownloadJobs = true;
                        desc = ClickThrottle.formatUpdateTime(context, lastTime * 1000L);
                        type = 2;
                        // Passing 193 makes computeSpeed return only the last remembered non-zero
                        // speed, never a new sample.
                        speed = this.computeSpeed(offlineBook.gId, offlineBook.downloadedSize, 193);
                        item = new BookShelfItemInfo(bookName, bookTitle, null, desc, speed, false, gid, download_id, detail_page_timestamp, type, false, downPercentInt, bookType, timeStamp);
                        item.downloading = true;
                        break;
                    case 194:
                    case 195:
                    case 196:
                        this.hasDownloadJobs = true;
                        desc = ClickThrottle.formatUpdateTime(context, lastTime * 1000L);
                        type = 2;
                        speed = this.computeSpeed(offlineBook.gId, offlineBook.downloadedSize, 193);
                        item = new BookShelfItemInfo(bookName, bookTitle, null, desc, speed, false, gid, download_id, detail_page_timestamp, type, false, downPercentInt, bookType, timeStamp);
                        item.downloading = true;
                        break;
                    // The only branch that builds a finished-style item: no speed, progress -1,
                    // the last chapter as subtitle, and success when downloadId is zero or more.
                    case 200:
                        int segStatus = offlineBook.segStatus;
                        // Segment states 1, 2 and 3 mean post-download work; any other value goes
                        // straight to a normal item.
                        if (segStatus != 3 && segStatus != 1 && segStatus != 2) {
                            segmentInterrupt = false;
                        } else {
                            // Within 15000 ms of statusTime the book shows a processing label and
                            // still counts as a job. A row last touched 20 seconds ago falls
                            // through and is treated as interrupted.
                            if ((System.currentTimeMillis() - offlineBook.statusTime) < 15000L) {
                                this.hasDownloadJobs = true;
                                String desc3 = context.getResources().getString(R.string.novel_processing);
                                item = new BookShelfItemInfo(bookName, bookTitle, null, desc3, null, false, gid, download_id, detail_page_timestamp, 0, false, downPercentInt, bookType, timeStamp);
                                item.downloading = false;
                                // This break leaves the switch, skipping the finished-item code
                                // below for a book that is still processing.
                                break;
                            }
                            segmentInterrupt = true;
                            OfflineUtils.logDiff("NovelBookShelfTab", "", "segmentInterrupt " + segmentInterrupt);
                        }

                        String lastChapter = offlineBook.lastOfflineChapter;
                        desc = lastChapter != null ? lastChapter : AppResources.getString2(R.string.novel_have_no_data);
                        String downTime = ClickThrottle.formatUpdateTime(context, lastTime * 1000L);
                        boolean hasUpdate = (mark == 1);
                        long start_download_download_id = offlineBook.downloadId;
                        boolean hasSuc = start_download_download_id >= 0L;
                        item = new BookShelfItemInfo(bookName, bookTitle, desc, downTime, null, hasUpdate, gid, start_download_download_id, detail_page_timestamp, 0, hasSuc, -1, offlineBook.type, offlineBook.timestamp);
                        if (segmentInterrupt) {
                            // Mark the interrupted segment job with status 4
                            BookDatabase database = BookDatabase.getInstance();
                            long segmentDownloadId = item.downloadId;
                            // Marking the database as changed makes the next refreshItems rebuild,
                            // so the updated segment status is read back.
                            database.dataChanged = true;
                            OfflineUtils.logDiff("SearchboxDownloadManager", "setSegmentStatus", "setSegmentStatus time " + System.currentTimeMillis() + " thread " + Thread.currentThread().getId() + " , downloadid " + segmentDownloadId + " status " + 4);
                            ContentValues values = new ContentValues();
                            JSONObject extra = new JSONObject();
                            try {
                                extra.put("segment_status", 4);
                                extra.put("status_timestamp", System.currentTimeMillis());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            values.put("extra_info", extra.toString());
                            // Writes segment_status 4 and a fresh timestamp into the row's
                            // extra_info, matching it by _id equal to the item's downloadId.
                            TelreVoHelper.getAppContext().getContentResolver().update(DownloadsContract.myDownloadsUri, values, "_id = ?", new String[]{String.valueOf(segmentDownloadId)});
                        }
                        break;
                    default:
                        this.hasDownloadJobs = true;
                        desc = ClickThrottle.formatUpdateTime(context, lastTime);
                        type = 3;
                        speed = this.computeSpeed(offlineBook.gId, offlineBook.downloadedSize, 193);
                        item = new BookShelfItemInfo(bookName, bookTitle, null, desc, speed, false, gid, download_id, detail_page_timestamp, type, false, -1, bookType, timeStamp);
                        item.downloading = true;
                }

                item.extraParam = offlineBook.extInfo;
                // extraParam is set before this filter, but an item with a gid of zero or less
                // never reaches the list.
                if (item.gid > 0L) {
                    items.add(item);
                }
            }

            return items;
        }
    }

    /**
     * Intervals of 23 hours (82,800,000 ms) or more return false. Shorter ones return true only if
     * the "reader_login_guide_time" preference has never been written, since the -1 default is
     * what signals that.
     */
    public boolean shouldShowLoginGuide(long interval) {
        boolean result = false;
        if (interval >= 3600L * 23L * 1000L) {
            return result;
        } else {
            Context ctx = TelreVoHelper.getAppContext();
            SharedPreferences pref = ctx.getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            long lastGuideTime = pref.getLong("reader_login_guide_time", -1L);
            result = lastGuideTime == -1L;
            return result;
        }
    }

    /**
     * Reads online books and the unfavorited set from the database and converts every book not in
     * that set. The type map is fetched once and passed to toOnlineItem so each book needs no
     * separate type lookup.
     */
    public final ArrayList<BookShelfItemInfo> getOnlineItems(Context context) {
        ArrayList onlineBookInfos_db = BookDatabase.getInstance().getOnlineBooks();
        LongSparseArray<OnlineBookInfo> unfavoritedBooks = BookDatabase.getInstance().getUnfavoritedBooks();
        ArrayList onlineBookInfos = new ArrayList();
        Map types = CommonUtils.getMap("novel_book_type_map");
        Iterator iterator;
        BookShelfItemInfo info;
        if (unfavoritedBooks.size() <= 0) {
            iterator = onlineBookInfos_db.iterator();

            while(iterator.hasNext()) {
                OnlineBookInfo item = (OnlineBookInfo)iterator.next();
                info = this.toOnlineItem(item, types);
                if (info != null) {
                    onlineBookInfos.add(info);
                }
            }
        } else {
            iterator = onlineBookInfos_db.iterator();

            while(iterator.hasNext()) {
                OnlineBookInfo info_db = (OnlineBookInfo)iterator.next();
                // A book whose gId has an entry in the unfavorited array is left off the shelf.
                if (unfavoritedBooks.get(info_db.gId) == null) {
                    info = this.toOnlineItem(info_db, types);
                    if (info != null) {
                        onlineBookInfos.add(info);
                    }
                }
            }
        }

        return onlineBookInfos;
    }

    /**
     * Non-positive gids are never recommended. Otherwise the cached flag wins, and on a miss the
     * "recommend_state" preference (default false) is read and cached, so later preference edits
     * made outside setRecommended are not seen.
     */
    public boolean isRecommended(long gid) {
        if (gid <= 0L) {
            return false;
        } else {
            if (this.recommendCache == null) {
                this.recommendCache = new ConcurrentHashMap();
            }

            Boolean result = this.recommendCache.get("" + gid);
            if (result != null) {
                return result;
            } else {
                Context ctx = TelreVoHelper.getAppContext();
                SharedPreferences pref = AppResources.getSharedPreferences(ctx, "recommend_state");
                boolean value = pref.getBoolean("" + gid, false);
                this.recommendCache.put(gid + "", value);
                return value;
            }
        }
    }

    /**
     * Returns -1 for a non-positive gid and 0 when nothing was saved; keys are the gid as a
     * decimal string, the same form saveTempFreeTime writes.
     */
    public long getTempFreeTime(long gid) {
        if (gid <= 0L) {
            return -1L;
        } else {
            Context ctx = TelreVoHelper.getAppContext();
            SharedPreferences pref = AppResources.getSharedPreferences(ctx, "temp_free_books");
            return pref.getLong(gid + "", 0L);
        }
    }

    /**
     * Rebuilds the list if needed, sorts the non-recommended items with sortComparator, and
     * appends the recommended ones after them in their unsorted order. The recommended part is
     * also kept in recommendedItems.
     */
    public List<BookShelfItemInfo> getSortedItems(Context ctx) {
        this.refreshItems(ctx);
        ArrayList<BookShelfItemInfo> recommended = new ArrayList();
        ArrayList<BookShelfItemInfo> other = new ArrayList();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            BookShelfItemInfo item = (BookShelfItemInfo)iterator.next();
            if (this.isRecommended(item.gid)) {
                recommended.add(item);
            } else {
                other.add(item);
            }
        }

        // Only the non-recommended part is sorted; refreshItems builds items from a HashMap, so
        // their incoming order carries no meaning.
        Collections.sort(other, this.sortComparator);
        other.addAll(recommended);
        this.recommendedItems = recommended;
        return other;
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Reports empty whenever the database is marked changed, so a caller treats the list as stale
     * until refreshItems has rebuilt it.
     */
    public boolean isListEmpty() {
        return BookDatabase.getInstance().dataChanged ? true : this.items == null || this.items.size() <= 0;
    }

    /**
     * Counts the distinct gids across offline and online books and subtracts those flagged
     * recommended. Gids of zero or less are never checked for the flag, so they stay in the total.
     * For gids {3, 8, -1} with 8 recommended the result is 2.
     */
    public int getRecommendedCount() {
        ArrayList<BookEntry> offlineBooks = BookDatabase.getInstance().getOfflineBooks();
        Set<Long> onlineBooks = BookDatabase.getInstance().getOnlineBookIds();
        Set<Long> bookIdbs = new HashSet();
        Iterator iterator = offlineBooks.iterator();

        while(iterator.hasNext()) {
            BaseBookInfo offlineBook = (BookEntry)iterator.next();
            if (offlineBook != null) {
                bookIdbs.add(offlineBook.gId);
            }
        }

        // Merging into one set counts a book that is both offline and online once.
        bookIdbs.addAll(onlineBooks);
        int bookSize = bookIdbs.size();
        int recommendedCount = 0;
        Context ctx = TelreVoHelper.getAppContext();
        SharedPreferences pref = AppResources.getSharedPreferences(ctx, "recommend_state");
        Map<String, ?> recommends = pref.getAll();
        Object recObj = null;
        if (this.recommendCache == null) {
            this.recommendCache = new ConcurrentHashMap();
        }
        Iterator idIterator = bookIdbs.iterator();

        Long bookId;
        while(idIterator.hasNext()) {
            bookId = (Long)idIterator.next();
            if (bookId <= 0L) {
                continue;
            }

            boolean isRecommend;
            if (this.recommendCache != null) {
                Boolean cacheRec = this.recommendCache.get("" + bookId);
                if (cacheRec != null) {
                    isRecommend = cacheRec.booleanValue();
                } else {
                    // On a cache miss the raw preference value is parsed as text, so a stored true
                    // or "true" both count, and the result is cached.
                    recObj = recommends.get(String.valueOf(bookId));
                    isRecommend = false;
                    if (recObj != null) {
                        try {
                            isRecommend = Boolean.parseBoolean(String.valueOf(recObj));
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                    this.recommendCache.put("" + bookId, isRecommend);
                }
            } else {
                this.recommendCache = new ConcurrentHashMap();
                return bookIdbs.size();
            }
            if (isRecommend) {
                ++recommendedCount;
            }
        }

        int validCount = bookSize - recommendedCount;
        return validCount;
    }

    /**
     * A title is unusable when empty or when it is the literal text "null".
     */
    public final boolean isNameInvalid(BookShelfItemInfo item) {
        return TextUtils.isEmpty(item.title) || item.title.equals("null");
    }

    /**
     * Only drops the singleton reference; static ids, names and speed samples survive into the
     * next instance.
     */
    public void reset() {
        instance = null;
    }

    /**
     * Updates the cache at once and saves the preference asynchronously with apply; non-positive
     * gids are ignored.
     */
    public void setRecommended(long gid, boolean state) {
        if (gid <= 0L) {
        } else {
            Context ctx = TelreVoHelper.getAppContext();
            SharedPreferences pref = AppResources.getSharedPreferences(ctx, "recommend_state");
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("" + gid, state);
            if (this.recommendCache == null) {
                this.recommendCache = new ConcurrentHashMap();
            }

            this.recommendCache.put(gid + "", state);
            editor.apply();
        }
    }

    /**
     * Removes the new-content tip keyed by gid and its last stored stamp, then forgets that stamp.
     * The stamp must be read before removal because it is part of the key. Nothing happens when no
     * stamp is stored for the gid.
     */
    public void clearLastStamp(Context context, long gid) {
        if (this.lastUpdateStamps != null && this.lastUpdateStamps.size() > 0 && this.lastUpdateStamps.containsKey(gid)) {
            String stamp = this.lastUpdateStamps.get(gid);
            stamp = CommonUtils.buildNovelCacheKey(gid + "", stamp);
            NewTipAlertControl.getInstance().remove(stamp);
            this.lastUpdateStamps.remove(gid);
        }
    }

    /**
     * Derives a speed string from the change in bytes and time since the previous call with the
     * same id; callers here pass the book gid. The first call for an id only records samples and
     * returns "0.00B/S".
     */
    public String computeSpeed(long downloadId, long bytes, int status) {
        if (lastTickTimes == null) {
            lastTickTimes = new LongSparseArray();
        }

        long timeDif = 0L;
        Long lastTickTime = lastTickTimes.get(downloadId);
        if (lastTickTime != null) {
            long nowTime = System.currentTimeMillis();
            timeDif = nowTime - lastTickTime;
            lastTickTimes.put(downloadId, nowTime);
        } else {
            lastTickTimes.put(downloadId, System.currentTimeMillis());
        }

        if (lastBytes == null) {
            lastBytes = new LongSparseArray();
        }

        long bytesDif = -1L;
        Long mLastBytes = lastBytes.get(downloadId);
        if (mLastBytes != null) {
            bytesDif = bytes - mLastBytes;
            lastBytes.put(downloadId, bytes);
        } else {
            lastBytes.put(downloadId, bytes);
        }


        // A first sample, or two calls in the same millisecond, gives a zero time difference and a
        // zero speed.
        if (timeDif == 0L) {
            return "0.00B/S";
        } else {
            // Uses long arithmetic, dividing before scaling. 5000 bytes over 2000 ms gives
            // 5000/2000 = 2, then 2000 bytes per second, while 1500 bytes over 2000 ms gives 0.
            long speedNumber = bytesDif / timeDif * 1000L;
            SpeedFormatter formatter = new SpeedFormatter(speedNumber);
            String speed = formatter.text;
            if (speed == null) {
                return "0.00B/S";
            } else {
                if (lastSpeeds == null) {
                    lastSpeeds = new LongSparseArray();
                }

                // A new speed is kept and returned only when it does not read as zero and the
                // status is not 193; otherwise the last remembered non-zero speed is reused, or
                // "0.00B/S" if there is none.
                if (!speed.contains("0.00") && status != 193) {
                    speed = speed + "/S";
                    lastSpeeds.put(downloadId, speed);
                } else {
                    // Fall back to the last non-zero speed of this download
                    String originSpeed = lastSpeeds.get(downloadId);
                    if (originSpeed != null && !originSpeed.contains("0.00")) {
                        speed = originSpeed;
                    } else {
                        speed = "0.00B/S";
                    }
                }

                return speed;
            }
        }
    }

    /**
     * Converts one online book into a shelf item, or returns null for a null book. The update time
     * is shown only for source type 1, or for a book typed "pirated" whose source type is not 3.
     * The status, chapter count and last chapter index are taken from extJson.
     */
    public BookShelfItemInfo toOnlineItem(OnlineBookInfo item, Map<String, String> types) {
        String downTime = null;
        Context context = TelreVoHelper.getAppContext();
        if (item == null) {
            return null;
        } else {
            int bookType = item.sourceType;
            float bookRate = item.score;
            long updateTime = item.updateTime;
            // Called only for its side effect of recording this book's stamp; the returned flag is
            // not used.
            this.hasUpdateStampChanged(item);
            String source = "";
            String source_ext = "";
            String update_status = "";
            if (1 == bookType) {
                downTime = ClickThrottle.formatUpdateTime(context, System.currentTimeMillis() - (item.updateTime * 1000L));
            }

            if (TextUtils.isEmpty(downTime)) {
                String type = "";
                // Without a preloaded map the type is looked up one book at a time.
                if (types == null) {
                    type = CommonUtils.getBookType("" + item.gId);
                } else {
                    type = types.get(String.valueOf(item.gId));
                }

                if ("pirated".equals(type) && 3 != bookType) {
                    downTime = ClickThrottle.formatUpdateTime(context, System.currentTimeMillis() - (item.updateTime * 1000L));
                }
            }


            try {
                // A parse failure leaves all three extJson fields as empty strings; optString
                // gives an empty string for any missing key.
                if (!TextUtils.isEmpty(item.extJson)) {
                    JSONObject resObj = new JSONObject(item.extJson);
                    update_status = resObj.optString("status");
                    source = resObj.optString("chapter_count");
                    source_ext = resObj.optString("last_chapter_index");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Progress is -1 for online items, and success requires a downloadId strictly above
            // zero, unlike the zero-or-more test used for offline rows.
            BookShelfItemInfo offlineItem = new BookShelfItemInfo(item.novelName, TextFormatter.format(item.fileName), item.lastOfflineChapter, downTime, null, item.updateFlag == 1, item.gId, item.downloadId, item.detailTimestamp, 0, item.downloadId > 0L, -1, item.type, item.timestamp, item.author, item.extJson, item.category, item.readTime, bookType, bookRate, updateTime, item.freeType, item.chargeType, update_status, source, source_ext, item.extInfo);
            return offlineItem;
        }
    }

    /**
     * Stores the values in static fields of NovelUtils, where they stay until the next call.
     */
    public void setCommonParams(String url, String adId) {
        NovelUtils.lastAdUrl = url;
        NovelUtils.lastAdId = adId;
    }


    /**
     * Requires both the caller's config flag and the static reader-active flag from
     * NovelCoreReaderManagerCallbackImpl.
     */
    public final boolean canShowTip(boolean isConfigReady) {
        if (!isConfigReady) {
            return false;
        } else if (NovelCoreReaderManagerCallbackImpl.sReaderActive) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shows the shared VIP tip view as a popup, offset vertically by a dimension resource. Nothing
     * is shown if tips are not allowed, the shared view is null, or the new toast has no popup.
     * The message text is set only when the shared message view exists.
     */
    public final void showCenterPopup(Context ctx, String message, boolean isConfigReady) {
        if (canShowTip(isConfigReady)) {
            View tipView = VipToastView.getInstance().toastView;
            if (tipView != null) {
                TextView messageView = VipToastView.getInstance().messageView;
                if (messageView != null) {
                    messageView.setText(message);
                }
                NovelToast toast = new NovelToast(ctx);
                int yOffset = ctx.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_135dp);
                if (toast.popup != null) {
                    // Preparation and any pending toast run before the popup is shown.
                    PopupHelper.prepare();
                    ToastHelper.showPendingToast();
                    PopupHelper.showAtOffset(toast.popup, tipView, yOffset);
                }
            }
        }
    }

    public void onRecommendChanged(Context ctx, FreeStatus status, long gid) {
    }

    public void saveTempFreeTime(long gid, long tmpfreeTime) {
        if (gid <= 0L) {
        } else {
            Context ctx = TelreVoHelper.getAppContext();
            SharedPreferences pref = AppResources.getSharedPreferences(ctx, "temp_free_books");
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(gid + "", tmpfreeTime);
            editor.apply();
        }
    }

    /**
     * Writes all entries through one editor and one apply, so there is a single asynchronous
     * commit for the batch. A null or empty array writes nothing.
     */
    public void saveTempFreeTimes(LongSparseArray<Long> freeTimes) {
        if (freeTimes != null && freeTimes.size() > 0) {
            Context ctx = TelreVoHelper.getAppContext();
            SharedPreferences pref = AppResources.getSharedPreferences(ctx, "temp_free_books");
            SharedPreferences.Editor editor = pref.edit();

            for(int i = 0; i < freeTimes.size(); ++i) {
                long gid = freeTimes.keyAt(i);
                Long freeTime = (Long)freeTimes.get(gid);
                editor.putLong(String.valueOf(gid), freeTime);
            }

            editor.apply();
        }
    }

    /**
     * Requests the remote state for one gid; EndTimeCallback receives this manager, the caller's
     * callback and the gid, and handles the reply before it reaches the caller.
     */
    public void fetchRemoteState(long gid, FreeInfoCallback callback) {
        FreeTimeRequest request = new FreeTimeRequest(gid + "");
        request.callback = new EndTimeCallback(this, callback, gid);
        request.execute();
    }

    /**
     * Only exceptions thrown while creating or starting the request are caught and logged; what
     * happens later is up to FreeStatusCallback.
     */
    public void refreshTempFree(Context context, long gid, boolean isConfigReady) {
        try {
            this.fetchRemoteState(gid, new FreeStatusCallback(this, gid, context, isConfigReady));
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Rebuilds the list only when the database is marked changed or the list is empty; otherwise
     * it returns the existing list. The database flag is cleared after every rebuild, even a
     * failed one.
     */
    public List refreshItems(Context context) {
        if (BookDatabase.getInstance().dataChanged || this.items == null || this.items.size() <= 0) {
            ArrayList<BookShelfItemInfo> list = new ArrayList();

            try {
                ArrayList<BookShelfItemInfo> offlineItems = this.getOfflineItems(context);
                ArrayList<BookShelfItemInfo> onlineItems = this.getOnlineItems(context);
                List<BaseModel> tmpFreeItems_db = BookDatabase.getInstance().getTempFreeBooks();
                ArrayList<BookShelfItemInfo> tmpFreeItems = null;
                if (!tmpFreeItems_db.isEmpty()) {
                    tmpFreeItems = new ArrayList();
                    Iterator iterator = tmpFreeItems_db.iterator();

                    while(iterator.hasNext()) {
                        BaseModel book = (BaseModel)iterator.next();
                        BookShelfItemInfo info = this.toDownloadItem(book);
                        if (!TextUtils.equals(book.operation, "del")) {
                            tmpFreeItems.add(info);
                        }
                    }
                }

                HashMap<Long, BookShelfItemInfo> merged = new HashMap();
                // Merge order matters: temp-free items enter first, then online, then offline
                // items, each competing through mergeSameGid against whatever is already held for
                // the same gid.
                if (tmpFreeItems != null && tmpFreeItems.size() > 0) {
                    merged = this.mergeSameGid(merged, tmpFreeItems);
                }

                if (onlineItems.size() > 0) {
                    merged = this.mergeSameGid(merged, onlineItems);
                }

                if (offlineItems.size() > 0) {
                    merged = this.mergeSameGid(merged, offlineItems);
                }

                Iterator entryIterator = merged.entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Map.Entry<Long, BookShelfItemInfo> en = (Map.Entry)entryIterator.next();
                    BookShelfItemInfo item = en.getValue();
                    // Items with empty or "null" titles are left out of the final list.
                    if (item != null && !this.isNameInvalid(item)) {
                        list.add(en.getValue());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The list is filled only after merging finishes, so any throwable above leaves the
            // shelf empty instead of partly built.
            this.items = list;
            BookDatabase.getInstance().dataChanged = false;
        }

        return this.items;
    }

    /**
     * Adds the items of otherList to the map passed in, keeping one item per gid, and returns that
     * same map. For each clash the losing item's downloadId is queued, and a background task is
     * started to delete those downloads. The map is keyed by gid, so when one call has several
     * clashes on a gid, only the last losing id is queued.
     */
    public final HashMap<Long, BookShelfItemInfo> mergeSameGid(HashMap<Long, BookShelfItemInfo> gidInfos, ArrayList<BookShelfItemInfo> otherList) {
        long removeId;
        HashMap<Long, Long> removeIds = null;
        Iterator iterator = otherList.iterator();

        while(iterator.hasNext()) {
            BookShelfItemInfo info = (BookShelfItemInfo)iterator.next();
            long gid = info.gid;
            if (!gidInfos.containsKey(gid)) {
                gidInfos.put(gid, info);
            } else {
                if (removeIds == null) {
                    removeIds = new HashMap();
                }

                removeId = info.downloadId;
                int priority;
                // Download progress decides first; -1 on either side means no comparison, and the
                // existing item is kept.
                int insertType = gidInfos.get(gid).downloadProgress;
                int curType = info.downloadProgress;
                // Existing progress 40 against new 70 gives -1, so the new item replaces it and
                // the old downloadId is queued for deletion.
                if (insertType != -1 && curType != -1) {
                    if (insertType > curType) {
                        priority = 1;
                    } else if (insertType < curType) {
                        priority = -1;
                    } else {
                        priority = 0;
                    }
                } else {
                    priority = -2;
                }

                // With equal progress, a positive downloadId beats a negative one; if both share a
                // sign or one is zero, the existing item stays.
                if (priority == 0) {
                    long insertDownloadId = gidInfos.get(gid).downloadId;
                    long downloadId = info.downloadId;
                    priority = 0;
                    if (insertDownloadId > 0L && downloadId < 0L) {
                        priority = 1;
                    } else if (insertDownloadId < 0L && downloadId > 0L) {
                        priority = -1;
                    }

                    if (priority == -1) {
                        removeId = gidInfos.get(gid).downloadId;
                        gidInfos.remove(gid);
                        gidInfos.put(gid, info);
                    }
                } else if (priority == -1) {
                    removeId = gidInfos.get(gid).downloadId;
                    gidInfos.remove(gid);
                    gidInfos.put(gid, info);
                }

                // When the existing item wins, removeId is still the newcomer's downloadId from
                // above.
                removeIds.put(gid, removeId);
            }
        }

        // The task is started only when at least one clash was found.
        if (removeIds != null && !removeIds.isEmpty() && removeIds.keySet().iterator().hasNext()) {
            DeleteDownloadsTask delSameGidNovelItems = new DeleteDownloadsTask(this, removeIds);
            NovelStatUtils.executeNamedTask(delSameGidNovelItems, "delSameGidNovelItems", 1);
        }

        return gidInfos;
    }

    /**
     * Records the book's stamp and builds a temp-free shelf item whose title gets a ".txt" suffix.
     * It has progress -1 and succeeds only for a downloadId above zero. The free info and extra
     * info are copied over.
     */
    public BookShelfItemInfo toDownloadItem(BaseModel book) {
        if (book.updateTime != 0L) {
            if (this.lastUpdateStamps == null) {
                this.lastUpdateStamps = new HashMap();
            }

            this.lastUpdateStamps.put(book.gId, book.updateTime + "");
        }

        BookShelfItemInfo item = new BookShelfItemInfo(book.novelName, TextFormatter.format(book.fileName) + ".txt", book.lastOfflineChapter, null, null, book.updateFlag == 1, book.gId, book.downloadId, book.detailTimestamp, 0, book.downloadId > 0L, -1, book.type, book.timestamp);
        item.freeInfo = book.freeInfo;
        // The cast throws ClassCastException unless the book is an OnlineBookInfo; inside
        // refreshItems that exception would leave the shelf empty.
        OnlineBookInfo onlineInfo = (OnlineBookInfo) book;
        item.extraParam = book.extInfo;
        return item;
    }

    /**
     * Parses the key with NovelUtility.parseLongOrDefault and asks the database for that book;
     * returns null when no row is found.
     */
    public String getBookNameByKey(String hintGid) {
        long hintGidLong = NovelUtility.parseLongOrDefault(hintGid);
        BaseBookInfo bookInfo_db = BookDatabase.getInstance().getBookInfo(hintGidLong, false);
        if (bookInfo_db != null) {
            return bookInfo_db.novelName;
        } else {
            return null;
        }
    }

    /**
     * Linear search of the cached offline rows; returns the name of the first row whose gId
     * matches, or null if none matches or getOfflineItems has not run.
     */
    public String getTitleById(long id) {
        if (this.offlineBooks == null) {
            return null;
        } else {
            Iterator iterator = this.offlineBooks.iterator();

            BaseBookInfo entry;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                entry = (BookEntry)iterator.next();
            } while(entry.gId != id);

            return entry.novelName;
        }
    }
}
