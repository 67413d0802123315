package ipc;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.util.ArrayList;

import app.runtime2.AppRuntime;

/**
 * Serves the uri codes minCode..maxCode of the IPC provider: the method "_get_service_handler"
 * and queries for the service manager, whose answer carries the service-handler bundle in its
 * extras. It stores no rows and no files.
 */
public class ProviderHandler {
    public ContentProvider provider;
    /**
     * The default range is the single code 1.
     */
    public int minCode = 1;
    public int maxCode = 1;
    /**
     * How many operations of each kind (0 query, 1 insert, 2 update, 3 call, 4 type, 5 delete,
     * 6 bulk insert, 7 file) were asked for.
     */
    public final int[] operationCounts = new int[8];

    public void initialize() {
    }

    public void recordOperation(Uri uri, int type) {
        // type must be 0 to 7; any other value throws ArrayIndexOutOfBoundsException.
        operationCounts[type]++;
        if (AppRuntime.debug) {
            Log.d("ProviderHandler", "operation " + type + " on " + uri);
        }
    }

    public boolean callMethod(String method, String arg, Bundle extras) {
        // Only this one method name gives true.
        return "_get_service_handler".equals(method);
    }

    public Cursor query(int code, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // A cursor with no columns and no rows. Its only payload is the bundle in its extras, so
        // code and arguments do not change the answer.
        MatrixCursor cursor = new MatrixCursor(new String[0]);
        cursor.setExtras(AppRuntime.createServiceHandlerBundle());
        return cursor;
    }

    public Uri insert(int code, Uri uri, ContentValues values) {
        return null;
    }

    public ParcelFileDescriptor openFile(int code, Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openAssetFile(int code, Uri uri, String mode) {
        return null;
    }

    public ContentProviderResult[] applyOperations(ArrayList operations) throws OperationApplicationException {
        // Each operation gets the results so far, so a back reference can read an earlier result
        // by index. A failure throws, and no array is returned.
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = ((ContentProviderOperation) operations.get(i)).apply(provider, results, i);
        }
        return results;
    }

    public void onConfigChanged(Configuration newConfig) {
    }
}
