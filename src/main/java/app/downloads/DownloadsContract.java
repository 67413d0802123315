/*
 * Defines a downloads provider contract that uses the standard BaseColumns names and derives its
 * content URI from the running app's package name.
 */
package app.downloads;

import android.net.Uri;
import android.provider.BaseColumns;

import appcontext.AppContextProvider;
import text.StringUtils;

public abstract class DownloadsContract implements BaseColumns {
    public static final Uri myDownloadsUri = Uri.parse(StringUtils.newBuilder("content://").append(
            AppContextProvider.getContext().getPackageName()).append(".downloads/my_downloads").toString());

    static {
        Uri.parse(StringUtils.newBuilder("content://")
                .append(AppContextProvider.getContext().getPackageName())
                .append(".downloads/all_downloads").toString());
        AppContextProvider.getContext().getPackageName();
        AppContextProvider.getContext().getPackageName();
    }
}
