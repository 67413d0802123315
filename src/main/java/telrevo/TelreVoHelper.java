/*
 * Static entry points that choose between the host app and the standalone SDK setup using
 * UnionIdEncoder.inHostApp and the AppHolder state. They supply the app context and package name,
 * create bridges, pass on database and start-up events, and cache an external files directory.
 */
package telrevo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.novel.ui2.CommonWordsPopup;
import app.rewardvideo.NovelStatUtils;
import app.runtime2.AppRuntime;

import appcontext.AppContextProvider;

import novelhost.AppHolder;

import novelinit.InitEvent;

import unionid.UnionIdEncoder;

public abstract class TelreVoHelper {
    /**
     * Copied from AppHolder.sdkEnabled when the class is initialised, so later changes there are
     * not seen here.
     */
    public static boolean enabled = AppHolder.sdkEnabled;
    public static void initNovelSdk() {
        NovelStatUtils.postEvent(new InitEvent());
    }

    public static void initDatabase(SQLiteDatabase database) {
        AppHolder.initDatabase(database);
    }

    public static String getPackageNameFor(boolean nouse) {
        String pkgName = null;
        // nouse true forces the running app's own package name; a fixed package name is used only
        // inside the host app.
        if (nouse || !UnionIdEncoder.inHostApp) {
            pkgName = getAppContext().getPackageName();
        } else {
            pkgName = "com.baidu.searchbox.novel";
        }
        return pkgName;
    }

    public static Context getAppContext() {
        Context result = null;
        if (UnionIdEncoder.inHostApp) {
            result = AppRuntime.getAppContext();
        } else {
            result = AppHolder.getContext();
        }
        return result;
    }

    public static TelreVo createBridge() {
        CommonWordsPopup delegate = AppHolder.host;
        return new TelreVo(delegate);
    }

    public static String getNovelDir() {
        // Computed once and stored in AppHolder.novelDir. A failure, such as getExternalFilesDir
        // returning null when storage is unavailable, leaves it null, so the next call tries
        // again.
        if (AppHolder.novelDir == null) {
            String novel = "com.baidu.searchbox.novel";
            try {
                AppHolder.novelDir = AppContextProvider
                        .getContext()
                        .getExternalFilesDir(novel).getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return AppHolder.novelDir;
    }
}
