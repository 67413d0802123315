/*
 * Holds operations on download ids, each taking any number of long ids; countIds returns 0
 * whatever ids are passed.
 */
package app.downloads;

import android.content.ContentResolver;
import android.content.Context;

public class DownloadHelper {
    public DownloadHelper(ContentResolver resolver, String name) {
    }

    public void addIds(Context context, long... ids) {
    }

    public void removeIds(long... ids) {
    }

    public void clearIds(long... ids) {
    }

    public int countIds(long... ids) {
        return 0;
    }
}
