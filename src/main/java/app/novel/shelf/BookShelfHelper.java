/*
 * Static helpers that keep the local novel shelf and the cloud shelf in step. Outgoing work runs
 * through FennoVexSyncTask, SyncShelfTask and ShelfGetTask. requestSync picks among them by
 * whether an account uid is present and whether an update is asked for. Each FennoVexSyncTask
 * whose execute returns true raises the shared pendingCount, which hasPendingRequests reads and
 * decrementPendingCount lowers. Incoming server lists are merged into BookDatabase by
 * syncBookShelf and syncBookShelfWithDeletes, which match books by gId, while requestSync and
 * addHijackBook clear the stored server time stamps when no account uid is present.
 */
package app.novel.shelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ad.model.BaseModel;
import ad.model.OnlineBookInfo;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.OfflineUtils;
import app.novel.shelf3.BookShelfManager;
import app.novel.ui2.Logger;
import app.ui.toast.NovelToast;
import app.fennovex.BookDatabase;
import app.fennovex.DeleteBooksTask;
import prefs.NovelPrefs;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import shelfstore.ShelfManager;
import telrevo.TelreVoHelper;
import novel.util2.ApiCallback;
import reader.ReaderCacheManager;

public abstract class BookShelfHelper
{

    /**
     * Raised each time a FennoVexSyncTask's execute returns true, and lowered through
     * decrementPendingCount.
     */
    public static int pendingCount;

    /**
     * Reads the number between the first ':' and the first '_' in the string. It returns -1 when
     * the string is empty, either mark is missing, the marks are out of order or the text between
     * them is not an int. For "a:12_b", start is 2 and end is 4, giving 12; for "a_1:2", start is
     * 4 and end is 1, so the result is -1.
     */
    public static int parseIndex(String investAlbum)
    {
        int index = -1;
        int start = 0;
        int end = 0;
        if( TextUtils.isEmpty(investAlbum) )
        {
            return -1;
        }
        else
        {
            start = investAlbum.indexOf((new StringBuilder()).append(":").append("").toString()) + 1;
            end = investAlbum.indexOf((new StringBuilder()).append("_").append("").toString());
            // start > 0 holds only when ':' was found, since indexOf gives -1 otherwise. start ==
            // end leaves an empty substring that parseInt rejects, which also ends in -1.
            if( start > 0 && end >= 0 && start <= end )
            {
                String singleIndex = investAlbum.substring(start, end);
                try
                {
                    index = Integer.parseInt(singleIndex);
                }
                catch(NumberFormatException formatException)
                {
                    index = -1;
                }

            }
            else
            {
                index = -1;
            }
            return index;
        }
    }

    /**
     * Returns the count as it was before lowering it, because of the post-decrement.
     */
    public static int decrementPendingCount()
    {
        return pendingCount--;
    }

    /**
     * The flag is passed to NovelCloudSyncListCallback first and the list second.
     */
    public static ApiCallback createCallback(
            final List items, boolean customFolder)
    {
        return (ApiCallback)new NovelCloudSyncListCallback(customFolder, items);
    }

    /**
     * Works only when no account uid is present; a signed-in user makes it return at once. For a
     * positive gId it notifies ReaderManager, marks the book deleted and removes its book and
     * offline directories. The row is then removed by gId in every case that passes the account
     * check, gId 0 or below included.
     */
    public static void addToBookShelf(long gId) {
        String currentUser = NovelUtility.getAccountUid();
        if (!TextUtils.isEmpty(currentUser) ) {
            return;
        }
        Context appContext = TelreVoHelper.getAppContext();
        if (gId > 0) {
            ReaderManager.getInstance(appContext).ignoredCallback(String.valueOf(gId), 1);
            BookDatabase.getInstance().setDeleted(true, gId);
            NovelUtility.deleteBookDirectory(String.valueOf(gId));
            OfflineUtils.deleteGidDir(gId);
        }
        BookDatabase.getInstance().removeById(gId);
    }

    /**
     * Signed out, it clears the server time stamps and runs a SyncShelfTask over
     * BookShelfManager's items with shelfDeleteCallback. Signed in, it tries three steps in order:
     * a FennoVexSyncTask keyed only by syncFrom when needUpdate is set, then a batch upload of
     * ShelfManager's items, then a ShelfGetTask with shelfUploadCallback. Each step returns as
     * soon as its task's execute reports true, so the later steps act as fallbacks.
     */
    public static void requestSync(final Context context, final ApiCallback shelfDeleteCallback,
            final ApiCallback shelfUploadCallback, final boolean needRefreshShelf, final boolean needUpdate,
            final String syncFrom)
    {
        if( TextUtils.isEmpty(NovelUtility.getAccountUid()) )
        {
            clearServerTimeStamps();
            SyncShelfTask syncshelftask =
                    new SyncShelfTask(BookShelfManager.getShelfItems(), needRefreshShelf, syncFrom);
            syncshelftask.callback = shelfDeleteCallback;
            syncshelftask.execute();
        }
        else
        {
            if( needUpdate )
            {
                FennoVexFinishCallback finishCallback =
                        new FennoVexFinishCallback(shelfUploadCallback, needRefreshShelf, syncFrom,
                                needUpdate);
                FennoVexSyncTask novelshelfsynctask = new FennoVexSyncTask(syncFrom);
                novelshelfsynctask.callback = finishCallback;
                boolean executed = novelshelfsynctask.execute();
                if( executed )
                {
                    // Counted only when execute reports true, so hasPendingRequests tracks tasks
                    // that actually started.
                    pendingCount++;
                }
                if( executed )
                {
                    return;
                }
            }
            List shelfItems = ShelfManager.instance.getShelfItems();
            // tryBatchRequest raises pendingCount itself, so nothing is counted here. A null or
            // empty list goes straight to the ShelfGetTask fallback.
            if( shelfItems != null && !shelfItems.isEmpty() && tryBatchRequest(shelfItems,
                    new FennoVexSyncCallback(shelfItems, shelfUploadCallback, needRefreshShelf,
                            syncFrom, needUpdate), syncFrom) )
            {
                return;
            }
            else
            {
                ShelfGetTask shelfgettask = new ShelfGetTask(needRefreshShelf, syncFrom, needUpdate);
                shelfgettask.callback = shelfUploadCallback;
                shelfgettask.execute();
                return;
            }
        }
    }

    /**
     * Each element must be a String, since the cast sits outside the try. An unparsable id is
     * logged and leaves its slot at 0L, and that 0L is still handed to DeleteBooksTask.
     * dataChanged is set before the delete is submitted.
     */
    public static void deleteByIds(List ids)
    {
        if( ids == null || ids.isEmpty() )
            return;
        int size = ids.size();
        long gids[] = new long[size];
        for( int i = 0; i < ids.size(); i++ )
        {
            String s = (String)ids.get(i);
            try
            {
                gids[i] = Long.parseLong(s);
            }
            catch(Exception e)
            {
                Logger.logError(e);
            }
        }
        BookDatabase bookDatabase = BookDatabase.getInstance();
        bookDatabase.dataChanged = true;
        if( size > 0 )
        {
            bookDatabase.submit(new DeleteBooksTask(bookDatabase, gids), null);
        }
    }

    /**
     * The three flags reach ShelfGetTask's constructor in the same positions that requestSync uses
     * for needRefreshShelf, syncFrom and needUpdate.
     */
    public static void requestBookShelf(ApiCallback callback,
            boolean autoAddBookCard, String needMonitor, boolean showToast)
    {
        ShelfGetTask task = new ShelfGetTask(autoAddBookCard, needMonitor, showToast);
        task.callback = callback;
        task.execute();
    }

    /**
     * A null progress or a negative percentage is ignored, and without an account uid the call
     * only clears the server time stamps. Otherwise it uploads the book through tryRequest; when
     * that task does not start, the book is added to ShelfManager instead.
     */
    public static void addHijackBook(ReadProgress readprogress)
    {
        long l;
        if (readprogress == null || readprogress.percentage < 0.0f) {
            return;
        }
        OnlineBookInfo onlinebookinfo = new OnlineBookInfo(readprogress);
        String s = NovelUtility.getAccountUid();
        if (TextUtils.isEmpty(s) ) {
            clearServerTimeStamps();
            return;
        }

        if (readprogress.pirateReadExp) {
            // A failure while building the JSON is swallowed, and currentChapter2 keeps whatever
            // the OnlineBookInfo constructor gave it.
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("hijack_current_chapter_title", readprogress.currentChapterName);
                jsonobject.put("hijack_jsparam", readprogress.pirateJsParams);
                jsonobject.put("hijack_website_url", readprogress.pirateSiteUrl);
                jsonobject.put("hijack_chapter_id", readprogress.chapterId);
                ReaderCacheManager cacheManager = ReaderCacheManager.getInstance();
                // The hijack id is looked up under String.valueOf of the long parsed from
                // positionId, not under the positionId string itself.
                l = NovelUtility.parseLongOrDefault(readprogress.positionId);
                jsonobject.put("hijackid", cacheManager.hijackIds.get(String.valueOf(l)));

                onlinebookinfo.currentChapter2 = jsonobject.toString();
            }
            catch (Exception _ex) { }
        }

        NovelCloudSyncCallback novelcloudsynccallback = new NovelCloudSyncCallback(true, onlinebookinfo);
        if (!tryRequest(onlinebookinfo, novelcloudsynccallback, "")) {
            ShelfManager.instance.addItem(onlinebookinfo);
        }
    }

    /**
     * items must not be null, since isEmpty is called on it; an empty list returns false without
     * creating a task. The result is whatever execute reports, and a true result raises
     * pendingCount.
     */
    public static boolean tryBatchRequest(List items,
            ApiCallback callback, String key)
    {
        if( !items.isEmpty() )
        {
            FennoVexSyncTask task = new FennoVexSyncTask(items, key);
            task.callback = callback;
            boolean executed = task.execute();
            if( executed )
            {
                pendingCount++;
            }
            return executed;
        }
        else
        {
            return false;
        }
    }

    /**
     * Works like tryBatchRequest but for a single model; a null model returns false.
     */
    public static boolean tryRequest(BaseModel model,
            ApiCallback callback, String key)
    {
        if( model != null )
        {
            FennoVexSyncTask task = new FennoVexSyncTask(model, key);
            task.callback = callback;
            boolean executed = task.execute();
            if( executed )
            {
                pendingCount++;
            }
            return executed;
        }
        else
        {
            return false;
        }
    }

    /**
     * gid values -1 and 0 give null. Any other id, negatives included, yields rps:<gid>_0:0:0, so
     * gid 42 gives "rps:42_0:0:0".
     */
    public static String buildRpsKey(long gid)
    {
        if( gid == -1 || gid == 0 )
        {
            return null;
        }
        else
        {
            StringBuilder sb = new StringBuilder("rps:");
            sb.append(gid);
            sb.append((new StringBuilder()).append("_").append("0").toString());
            sb.append((new StringBuilder()).append(":").append("0").toString());
            sb.append((new StringBuilder()).append(":").append("0").toString());
            return sb.toString();
        }
    }

    /**
     * Removes every key in the NOVEL_SP_BOOK_SHELF preferences that contains
     * key_shelf_server_time_stamp anywhere, so keys that only include that text are removed too.
     * When no preferences exist, the empty map makes the call a no-op. Each matching key is
     * removed with its own apply.
     */
    public static void clearServerTimeStamps()
    {
        Map TimestampMap;

        SharedPreferences TimestampKey = NovelPrefs.get("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        
        Map Timestamp = TimestampKey == null ? new HashMap(0) : TimestampKey.getAll();
       
        TimestampMap = Timestamp;
        
        for( Iterator Timestampiterator = TimestampMap.keySet().iterator();
                Timestampiterator.hasNext(); )
        {
            String Timestamppend = (String)Timestampiterator.next();
            if( Timestamppend != null && Timestamppend.contains("key_shelf_server_time_stamp") )
            {
                SharedPreferences manager = NovelPrefs.get("NOVEL_SP_BOOK_SHELF").sharedPreferences;
                if( manager != null )
                {
                    manager.edit().remove(Timestamppend).apply();
                }
            }
        }

    }

    /**
     * Merges a server shelf into the local database. Local books whose gId is on the server take
     * the server's chapter, time, url, needNew and extraInfo, and are saved as type 1 with
     * operateStatus "add". Server books with no local match get extraId "0" and go in the third
     * list to syncBooks, while the second list is null.
     */
    public static void syncBookShelf(List items)
    {
        Context context = TelreVoHelper.getAppContext();
        boolean flag = CommonUtils.getCloudSyncFlag(NovelUtility.getDefaultEmpty());
        // The success toast shows only while the cloud sync flag is unset, the shelf tab is
        // selected and an account uid exists; the flag is marked at the same time.
        if( !flag && NovelBookShelfTab.tabSelected && !TextUtils.isEmpty(NovelUtility.getAccountUid()) )
        {
            CommonUtils.markCloudSyncFlag(NovelUtility.getDefaultEmpty());
            NovelToast.makeText(context, R.string.novel_cloud_sync_success_tip).show(false);
        }
        BookDatabase bookDatabase = BookDatabase.getInstance();       
        List localItems = bookDatabase.queryAll();               
        LongSparseArray serverItemsMap = new LongSparseArray();
        OnlineBookInfo item;
        // Server items are keyed by gId, so when two share a gId the later one wins.
        for( Iterator iterator = items.iterator(); iterator.hasNext(); serverItemsMap.put(
                item.gId, item) )
        {
            item = (OnlineBookInfo)iterator.next();
        }

        // The clone is consumed as local books match, so after the loop it holds exactly the
        // server items with no local counterpart, while the original map stays whole.
        LongSparseArray serverItemsMap_bak = serverItemsMap.clone();       
        List localItemsToBeUpdated = new ArrayList();      
        OnlineBookInfo localItem = null;
        OnlineBookInfo svrItemMapKey = null;
        for( Iterator localIterator = localItems.iterator(); localIterator.hasNext(); )
        {
            localItem = (OnlineBookInfo) localIterator.next();
            svrItemMapKey = (OnlineBookInfo)serverItemsMap_bak.get(localItem.gId);
           
            // Because the entry is removed, a second local book with the same gId finds nothing
            // and is left out of the update list.
            serverItemsMap_bak.remove(localItem.gId);
           
            if( svrItemMapKey != null )
            {
                localItem.latestChapter = svrItemMapKey.latestChapter;
                localItem.updateTime = svrItemMapKey.updateTime;
                localItem.gId = svrItemMapKey.gId;
                localItem.url = svrItemMapKey.url;
                localItem.operateStatus = "add";
                // operateTime is refreshed only when a type-2 book becomes type 1.
                if( localItem.type == 2 )
                {
                    localItem.operateTime = System.currentTimeMillis();
                }
                localItem.type = 1;
                localItem.needNew = svrItemMapKey.needNew;
                localItem.extraInfo = svrItemMapKey.extraInfo;
                
                localItemsToBeUpdated.add(localItem);
            }
        }
        List deletedItem = new ArrayList();
        
        // Example: with server gIds {1, 2} and local {2, 3}, local 2 is updated, server 1 is sent
        // here and local 3 is left as it is.
        for( int i = 0; i < serverItemsMap_bak.size(); i++ )
        {
            item = (OnlineBookInfo)serverItemsMap_bak.get(serverItemsMap_bak.keyAt(i));
            item.extraId = "0";
            deletedItem.add(item);
        }

        BookDatabase.getInstance().syncBooks(localItemsToBeUpdated, null, deletedItem);
    }

    /**
     * Performs the same merge as syncBookShelf, plus a second list. It holds the gIds, as Long
     * values, of local books that are absent from the server, have a positive gId and have a
     * coverUrl other than "anonymous".
     */
    public static void syncBookShelfWithDeletes(List items)
    {
        Context context = TelreVoHelper.getAppContext();
        
        boolean flag = CommonUtils.getCloudSyncFlag(NovelUtility.getDefaultEmpty());
        
        if( !flag && NovelBookShelfTab.tabSelected && !TextUtils.isEmpty(NovelUtility.getAccountUid()) )
        {
            CommonUtils
            	.markCloudSyncFlag(NovelUtility.getDefaultEmpty());
            NovelToast.makeText(context, R.string.novel_cloud_sync_success_tip).show(false);
        }
        
        BookDatabase bookDatabase = BookDatabase.getInstance();        
        List localItems = bookDatabase.queryAll();
        
        LongSparseArray svrItemsMap = new LongSparseArray();
        OnlineBookInfo item;
        for( Iterator iterator = items.iterator(); iterator.hasNext(); svrItemsMap.put(
                item.gId, item) )
        {
            item = (OnlineBookInfo)iterator.next();
        }
        
        LongSparseArray serverItemsMap_bak = svrItemsMap.clone(); 
        List localItemsToBeAdded = new ArrayList();
        List localItemsToBeUpdated = new ArrayList();
        OnlineBookInfo svrItemMapKey = null;
      
        OnlineBookInfo localItem = null;
        for( Iterator localIterator = localItems.iterator(); localIterator.hasNext(); )
        {
            localItem = (OnlineBookInfo)localIterator.next();
            svrItemMapKey = (OnlineBookInfo)serverItemsMap_bak.get(localItem.gId);
           
            serverItemsMap_bak.remove(localItem.gId);
            
            if( svrItemMapKey != null )
            {
                localItem.latestChapter = svrItemMapKey.latestChapter;
                localItem.updateTime = svrItemMapKey.updateTime;
                localItem.gId = svrItemMapKey.gId;
                localItem.url = svrItemMapKey.url;
                localItem.operateStatus = "add";
                if( localItem.type == 2 )
                {
                    localItem.operateTime = System.currentTimeMillis();
                }
                localItem.type = 1;
                localItem.needNew = svrItemMapKey.needNew;
                localItem.extraInfo = svrItemMapKey.extraInfo;
                localItemsToBeUpdated.add(localItem);
            }
            else if( svrItemsMap.get(localItem.gId) == null && !TextUtils.equals(localItem.coverUrl, "anonymous") && localItem.gId > 0L )
            {
                // The check uses the full map rather than the clone, so a duplicate local copy of
                // an already matched gId is neither updated nor added. Example: with server {1, 2}
                // and local {2, 3}, 2 is updated, 3 goes to this list and server 1 goes to the
                // third list.
                localItemsToBeAdded.add(Long.valueOf(localItem.gId));
            }
        }

        List deletedItem = new ArrayList();
        for( int i = 0; i < serverItemsMap_bak.size(); i++ )
        {
            item = (OnlineBookInfo)serverItemsMap_bak.get(serverItemsMap_bak.keyAt(i));
            item.extraId = "0";
            deletedItem.add(item);
        }

        BookDatabase.getInstance().syncBooks(localItemsToBeUpdated, localItemsToBeAdded, deletedItem);
    }

    /**
     * True while pendingCount is positive, that is, while counted task starts outnumber
     * decrementPendingCount calls.
     */
    public static boolean hasPendingRequests()
    {
        return pendingCount > 0;
    }
}
