/*
 * Migrates offline novel data from old storage locations to new ones, then deletes the old copies.
 * moveOfflineBooks copies up to a given number of unmigrated books: first the gid folder, then the
 * catalog folder, then the book file. It then points the download record at the new file path.
 * Each finished step is recorded as a JSON list in the "sp_novel" preferences. deleteOfflineBooks
 * later reads those lists, deletes each old file or folder and drops its entry. Both entry points
 * need storage permission and a background thread. Record updates are serialized on gidLock,
 * catalogGidLock and the class object.
 */
package app.reader.overlay;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import telrevo.TelreVoHelper;
import app.novel.catalog.OfflineUtils;
import app.downloads.DownloadsContract;
import json.JsonHelper;
import app.novel.ui2.Logger;
import ad.model.BookEntry;
import app.fennovex.BookDatabase;
import app.rewardvideo.NovelStatUtils;
import text.StringUtils;

/**
 * 用于执行离线文件拷贝任务
 */

public abstract class NovelFileUtils {

    private static final String TAG = "NovelFileUtils";

    /**
     * Every entry must be granted, on API 23 and above, before any migration or deletion runs; see
     * isStorageGranted.
     */
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    // 同一时刻只允许一个gid操作
    public static Object gidLock = new Object();
    // 同一时刻只允许一个CatalogGid操作
    public static Object catalogGidLock = new Object();


    /******************************************* 清理逻辑 ********************************************/

    // 删除已经迁移完成的离线文件
    public static void deleteOfflineBooks(){
        // Without permission, nothing is deleted and no record changes.
        if (!isStorageGranted()) {
            Logger.log(TAG, "deleteOfflineBooks 无存储权限");
            return;
        }
        // Returns at once when called on the main thread, so file I/O only happens on worker
        // threads.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger.log(TAG, "deleteOfflineBooks 需要在子线程调用");
            return;
        }

        // 删除小说ts 文件记录
        ArrayList<String> fileList = getOfflineCopyRecords();
        // The records getter returns null when nothing is stored or the JSON fails to parse, so
        // both cases skip this loop.
        if (fileList != null && fileList.size() > 0) {
            for (String fileAbsPath : fileList) {
                try {
                    File oldFile = new File(fileAbsPath);
                    // Only a writable regular file is deleted. The record below is dropped whether
                    // or not the file existed or was removed, and any failure of the delete itself
                    // is ignored.
                    if (oldFile.exists() && oldFile.isFile() && oldFile.canWrite()) {
                        oldFile.delete();
                    }

                    Logger.log(TAG, "delete fileAbsPath = " + fileAbsPath + " success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.log(TAG, "deleteOfflineBooks path = " + fileAbsPath);
                // The list is read again inside the lock rather than reusing fileList, so an entry
                // added by moveOfflineBooks on another thread is not lost by writing back a stale
                // list.
                synchronized (NovelFileUtils.class) {
                    SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    ArrayList<String> hasCopyList = getOfflineCopyRecords();
                    if (hasCopyList != null && hasCopyList.size() > 0) {
                        try {
                            if (hasCopyList.contains(fileAbsPath)) {
                                // ArrayList.remove(Object) drops only the first equal entry, so a
                                // path recorded twice leaves one entry behind.
                                hasCopyList.remove(fileAbsPath);
                                edit.putString("Key_novel_offline_book", new JsonHelper().toJson(hasCopyList));
                                edit.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // 删除gid  文件夹记录
        ArrayList<Long> gidList = getOfflineGidCopyRecords();
        // Each recorded gid's old folder is deleted before its record is removed. If the process
        // stops in between, the folder deletion is retried on the next run.
        if (gidList != null && gidList.size() > 0) {
            for (long gid : gidList) {
                NovelStatUtils.deleteFileIfExists(OfflineUtils.getGidDir(gid));
                Logger.log(TAG, "deleteOfflineBooks folder path = " + OfflineUtils.getGidDir(gid));

                // removeGidRecord does no locking of its own, so the caller must hold gidLock, as
                // recordFolderCopy's caller does.
                synchronized (gidLock) {
                    removeGidRecord(gid);
                }
            }
        }

        // 删除catalog 文件夹记录
        ArrayList<Long> catalogGidList = getOfflineCatalogGidCopyRecords();
        if (catalogGidList != null && catalogGidList.size() > 0) {
            for (long gid : catalogGidList) {
                // The old catalog folder is the old cache path plus the gid, e.g. gid 42 gives
                // ".../download_novel_cache/42". moveOfflineBooks builds its source the same way.
                String catalogGidDir = CachePaths.getOldCachePath("/baidu/searchbox/download_novel_cache") + "/" + gid;
                NovelStatUtils.deleteFileIfExists(catalogGidDir);
                Logger.log(TAG, "deleteOfflineBooks catalog path = " + catalogGidDir);
                synchronized (catalogGidLock) {
                    removeCatalogGidRecord(gid);
                }
            }
        }
    }

    /**
     * Read-modify-write of the catalog gid list with no lock of its own; callers hold
     * catalogGidLock. Nothing changes when the list is missing, empty or lacks the gid.
     */
    public static void removeCatalogGidRecord(long gid) {
        SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        ArrayList<Long> hasCopyList = getOfflineCatalogGidCopyRecords();
        if(hasCopyList != null && hasCopyList.size() > 0) {
            try {
                if(hasCopyList.contains(gid)) {
                    // Long.valueOf forces the remove(Object) overload. A bare long would widen to
                    // remove(int index) only with a cast, and would then remove by position.
                    hasCopyList.remove(Long.valueOf(gid));
                    edit.putString("Key_novel_offline_book_catalog_gid", new JsonHelper().toJson(hasCopyList));
                    edit.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as removeCatalogGidRecord but for the gid folder list under its own key; callers hold
     * gidLock.
     */
    public static void removeGidRecord(long gid) {
        SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        ArrayList<Long> hasCopyList = getOfflineGidCopyRecords();
        if(hasCopyList != null && hasCopyList.size() > 0) {
            try {
                if(hasCopyList.contains(gid)) {
                    hasCopyList.remove(Long.valueOf(gid));
                    edit.putString("Key_novel_offline_book_gid", new JsonHelper().toJson(hasCopyList));
                    edit.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 迁移离线文件
    public static void moveOfflineBooks(int limit) {
        if (!isStorageGranted()) {
            Logger.log(TAG, "offlineBooksMove 无存储权限");
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger.log(TAG, "offlineBooksMove 需要在子线程调用");
            return;
        }
        // 获取未转移的数据
        ArrayList<BookEntry> notCopyBooks;
        try {
            // Any exception while reading offline books or the new directory makes notCopyBooks
            // null, and the method returns without copying anything.
            List<BookEntry> offlineBookInfo = BookDatabase.getInstance().getOfflineBooks();
            // 对比迁移数据，获取到未迁移数据
            String newBookDir = CachePaths.getNewBookDir();
            notCopyBooks = new ArrayList<>();
            Logger.log(TAG, "getOfflineBookInfo oldDirPath" + newBookDir);
            for (BookEntry item : offlineBookInfo) {
                Logger.log(TAG, "getOfflineBookInfo item" + item.bookPath);
                // A book counts as unmigrated when its path is non-empty and does not contain the
                // new book directory. For example, "/old/books/a.txt" against "/new/books" is
                // included.
                if (!TextUtils.isEmpty(item.bookPath) && !item.bookPath.contains(newBookDir)) {
                    notCopyBooks.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notCopyBooks = null;
        }
        if (notCopyBooks == null) {
            return;
        }
        int size = notCopyBooks.size();
        // At most limit books are handled per call. With 5 pending and limit 3, indexes 0 to 2
        // run; a limit of 0 or below runs none.
        int length = size > limit ? limit : size;
        for (int i = 0; i < length; ++i) {
            Logger.log(TAG, "offlineBooksMove copy " + i + " 个");
            String bookPathOfOld;
            BookEntry entry = notCopyBooks.get(i);
            long gid = entry.gId;
            String gidDirOfOld = OfflineUtils.getGidDir(gid);
            String gidDirOfNew = OfflineUtils.getOfflineDataDir(gid);
            Logger.log(TAG, "offlineBooksMove copy folder " + gidDirOfOld + " to " + gidDirOfNew);
            // gid文件迁移
            if (copyFolder(gidDirOfOld, gidDirOfNew)) {
                // The gid is recorded as soon as its folder is copied. If a later step for the
                // same book fails, this record stays, and deleteOfflineBooks will still remove the
                // old folder.
                synchronized (gidLock) {
                    // 记录迁移情况
                    recordFolderCopy(gid);
                }
            } else {
                Logger.log(TAG, "offlineBooksMove copy folder fail");
                continue;
            }

            // catalog 文件 移动
            String catalogOfOld = CachePaths.getOldCachePath("/baidu/searchbox/download_novel_cache") + "/" + gid;
            // Each continue below skips only the current book. The next iteration starts with that
            // book's folder records already written.
            String catalogOfNew = CachePaths.getNewCachePath("download_novel_cache") + "/" + gid;
            Logger.log(TAG, "offlineBooksMove copy catalog " + catalogOfOld + " to " + catalogOfNew);
            // A missing old catalog folder makes copyFolder return false, so the book file is not
            // copied in that case.
            if (copyFolder(catalogOfOld, catalogOfNew)) {
                synchronized (catalogGidLock) {
                    // 记录迁移情况
                    recordCatalogFolderCopy(gid);
                }
            } else {
                Logger.log(TAG, "offlineBooksMove copy CatalogFolder fail");
                continue;
            }

            // ts 文件迁移
            bookPathOfOld = entry.bookPath;

            // The new directory is created on demand. If it can't be created, bookPathOfNew stays
            // empty and the empty check below skips this book.
            String newDirPath = CachePaths.getNewBookDir();
            String bookPathOfNew = "";
            File newDir = new File(newDirPath);
            if (!newDir.exists() && !newDir.mkdirs()) {
                Logger.log(TAG, "copyFolder: cannot create directory.");
            } else {
                File oldFile = new File(bookPathOfOld);
                // The file keeps its name and is placed under the normalized new directory.
                if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
                    String curBookFileName = oldFile.getName();
                    String newPath = StringUtils.concat(StringUtils.normalizePath(newDirPath), File.separator, curBookFileName);
                    if (copyFile(oldFile.getAbsolutePath(), newPath)) {
                        bookPathOfNew = newPath;
                    }
                }
            }
            if (TextUtils.isEmpty(bookPathOfNew)) {
                Logger.log(TAG, "offlineBooksMove copy fail");
                continue;
            }
            // 修改新路径
            BookDatabase database = BookDatabase.getInstance();
            String[] selectionArgs = new String[4];
            long downloadId = entry.downloadId;
            database.dataChanged = true;
            // Binds to the where clause in order: status = 200, is_visible_in_downloads_ui = 1,
            // deleted != 1, _id = this entry's downloadId.
            selectionArgs[0] = String.valueOf(200);
            selectionArgs[1] = String.valueOf(1);
            selectionArgs[2] = String.valueOf(1);
            selectionArgs[3] = Long.toString(downloadId);
            // If the update throws, the book is not recorded, so its old file is kept. A later
            // call finds it still unmigrated and copies it again.
            try {
                ContentValues values = new ContentValues();
                values.put("_data", bookPathOfNew);
                TelreVoHelper.getAppContext().getContentResolver()
                        .update(DownloadsContract.myDownloadsUri, values,
                                "status= ? AND is_visible_in_downloads_ui= ? AND deleted!= ? AND _id= ?", selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            // The old path is recorded, not the new one, because deleteOfflineBooks deletes the
            // files named in this list.
            synchronized (NovelFileUtils.class) {
                recordFileCopy(entry.bookPath);
            }

        }

    }

    /**
     * Returns null when the key is absent or empty, or when parsing fails. Callers must check for
     * null before iterating.
     */
    public static ArrayList<Long> getOfflineCatalogGidCopyRecords() {
        String offlineStr = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE)
                .getString("Key_novel_offline_book_catalog_gid", "");
        Logger.log(TAG, "getOfflineCatalogGidCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                // The cast is unchecked. Element types depend on the type object passed to
                // JsonHelper.
                return (ArrayList<Long>) new JsonHelper().fromJson(offlineStr, new CatalogGidListType().type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ArrayList<String> getOfflineCopyRecords() {
        String offlineStr = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE)
                .getString("Key_novel_offline_book", "");
        Logger.log(TAG, "getOfflineCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                return (ArrayList<String>) new JsonHelper().fromJson(offlineStr, new CopyRecordListType().type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ArrayList<Long> getOfflineGidCopyRecords() {
        String offlineStr = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE)
                .getString("Key_novel_offline_book_gid", "");
        Logger.log(TAG, "getOfflineGidCopyRecords offlineStr = " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                return (ArrayList<Long>) new JsonHelper().fromJson(offlineStr, new GidListType().type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Appends without checking for an existing entry, so copying the same gid twice stores it
     * twice. Callers hold catalogGidLock around this read-modify-write.
     */
    public static void recordCatalogFolderCopy(long gid) {
        SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        List<Long> hasCopyList = getOfflineCatalogGidCopyRecords();
        if (hasCopyList == null) {
            hasCopyList = new ArrayList<>();
        }
        Logger.log(TAG, "recordCatalogFolderCopy gid = " + gid);
        // apply writes asynchronously. A getter called right after still sees the new list,
        // because SharedPreferences updates its in-memory copy at once.
        hasCopyList.add(gid);
        try {
            edit.putString("Key_novel_offline_book_catalog_gid", new JsonHelper().toJson(hasCopyList));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void recordFolderCopy(long gid) {
        SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        List<Long> hasCopyList = getOfflineGidCopyRecords();
        if (hasCopyList == null) {
            hasCopyList = new ArrayList<>();
        }
        Logger.log(TAG, "recordFolderCopy gid = " + gid);
        hasCopyList.add(gid);
        try {
            edit.putString("Key_novel_offline_book_gid", new JsonHelper().toJson(hasCopyList));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a book path for later deletion, but only if it lies under the old book directory.
     */
    public static void recordFileCopy(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String oldPath = null;
        try {
            oldPath = CachePaths.getOldBookDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paths outside the old book directory are never recorded, so deleteOfflineBooks won't
        // delete them.
        if (!path.contains(oldPath)) {
            return;
        }
        SharedPreferences sp = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        List<String> hasCopyList = getOfflineCopyRecords();
        if (hasCopyList == null) {
            hasCopyList = new ArrayList<>();
        }
        Logger.log(TAG, "recordFileCopy bookPath = " + path);
        // Duplicates are allowed here. Callers hold the NovelFileUtils class lock.
        hasCopyList.add(path);
        try {
            edit.putString("Key_novel_offline_book", new JsonHelper().toJson(hasCopyList));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively copies every file and subfolder from oldPath into newPath, creating directories
     * as needed. Returns false on the first failure and leaves already copied files in place.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        try {
            File newDir = new File(newPath);
            if (!newDir.exists() && !newDir.mkdirs()) {
                Logger.log(TAG, "copyFolder: cannot create directory.");
                return false;
            }
            File oldDir = new File(oldPath);
            // list() returns null when oldPath is not a readable directory. The loop then throws,
            // and the catch turns that into false.
            String[] file = oldDir.list();
            File temp;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator when oldPath already ends with one. Subfolders are
                // recursed with "/" joining.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isDirectory()) {   //如果是子文件夹
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                } else {
                    if (!temp.exists()) {
                        Logger.log(TAG, "copyFolder:  oldFile not exist.");
                        return false;
                    }
                    if (!temp.isFile()) {
                        Logger.log(TAG, "copyFolder:  oldFile not file.");
                        return false;
                    }
                    if (!temp.canRead()) {
                        Logger.log(TAG, "copyFolder:  oldFile cannot read.");
                        return false;
                    }
                    // An existing target file with the same name is overwritten, because
                    // FileOutputStream truncates it.
                    if (!copyFile(temp.getAbsolutePath(), newPath + "/" + (temp.getName()))) {
                        Logger.log(TAG, "copyFolder:  copyFile fail.");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }


    /**
     * Streams the source into the target through a 1024-byte buffer. Returns false if either file
     * cannot be opened or any read or write throws.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteRead;
            FileInputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];

            // read returns the byte count, up to 1024, or -1 at end of stream. Only that many
            // bytes are written, so the last partial chunk is exact.
            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }
            inStream.close();
            fs.flush();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * （Android 6.0 后）检查是否给了存储权限
     */
    public static boolean isStorageGranted() {
        boolean isTargetFile = true;
        Context context = TelreVoHelper.getAppContext();

        for (String per : storagePermissions) {
            // Below API 23 each permission counts as granted without a check. From then on, every
            // permission in storagePermissions must be granted, and the first missing one ends the
            // loop with false.
            boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(per) ==
                    PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                isTargetFile = false;
                break;
            }
        }

        Logger.log(TAG, "isStorageGranted = " + isTargetFile);
        return isTargetFile;
    }

}
