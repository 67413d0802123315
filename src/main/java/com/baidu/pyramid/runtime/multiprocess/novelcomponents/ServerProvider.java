/*
 * Content provider that routes each request to a ProviderHandler chosen by its URI. uriMatcher
 * turns the URI into an integer code. findHandler then binary-searches handlers, which are kept
 * sorted by non-overlapping [minCode, maxCode] ranges, for the range holding that code. Every
 * overridden method except onCreate first calls ensureInitialized, which builds the matcher and
 * handler list once under lock. Most request methods then call recordOperation with a kind: 0 for
 * query and batch, 1 insert, 2 update, 3 call, 4 getType, 5 delete, 6 bulk insert, 7 asset file.
 * Single-URI methods throw IllegalArgumentException when no handler's range matches.
 */
package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ipc.ProviderHandler;

import app.uri.RangeUriMatcher;

import app.runtime2.AppRuntime;

public class ServerProvider extends ContentProvider {
    public String authority;
    /**
     * Null until initialize runs. addHandler keeps it sorted by code range with no overlaps, and
     * findHandler's binary search depends on that order.
     */
    public ArrayList handlers;
    /**
     * Volatile, so the unlocked check in initialize also sees the matcher and handlers written
     * before this flag was set.
     */
    public volatile boolean initialized = false;
    public final Object lock = new Object();
    public RangeUriMatcher uriMatcher;

    /**
     * Example: package com.example.reader gives "com.example.reader.provider.ipc.server". Returns
     * "" rather than null when there is no app context, so initialize still goes ahead.
     */
    public static String buildAuthority() {
        return AppRuntime.appContext == null ? "" : new StringBuilder(String.valueOf(AppRuntime.appContext.getPackageName())).append(".provider.ipc.server").toString();
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException {
        // Returns null for a null list. Operations with no URI or no matching handler are not
        // grouped, and every grouped operation is recorded as kind 0.
        ensureInitialized();
        ContentProviderResult[] results = null;
        if (operations != null) {
            HashMap operationsMap = new HashMap();
            Iterator it = operations.iterator();
            while (it.hasNext()) {
                ContentProviderOperation operation = (ContentProviderOperation) it.next();
                Uri uri = operation.getUri();
                if (uri != null) {
                    ProviderHandler handler = findHandler(this.uriMatcher.match(uri));
                    if (handler != null) {
                        handler.recordOperation(uri, 0);
                        ArrayList l = (ArrayList) operationsMap.get(handler);
                        if (l == null) {
                            l = new ArrayList();
                            operationsMap.put(handler, l);
                        }
                        l.add(operation);
                    }
                }
            }
            ArrayList resultList = new ArrayList();
            // Groups run in HashMap iteration order, so the results are concatenated by group
            // rather than in the order of the original list.
            for (Map.Entry e : (Set<Map.Entry>) operationsMap.entrySet()) {
                ContentProviderResult[] tmpResult = ((ProviderHandler) e.getKey()).applyOperations((ArrayList) e.getValue());
                int len = tmpResult.length;
                for (int n = 0; n < len; n++) {
                    resultList.add(tmpResult[n]);
                }
            }
            // With no results at all, the call falls back to ContentProvider's default. That
            // default applies each operation through this provider's own insert, update and
            // delete, so an unmatched URI throws at that point.
            if (resultList.size() > 0) {
                results = new ContentProviderResult[resultList.size()];
                resultList.toArray(results);
            } else {
                results = super.applyBatch(operations);
            }
        }
        return results;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Runs setup before super.attachInfo, which calls onCreate. A handler already bound to a
        // provider keeps it.
        ensureInitialized();
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            ProviderHandler handler = (ProviderHandler) it.next();
            if (handler.provider == null) {
                handler.provider = this;
            }
        }
        super.attachInfo(context, info);
    }

    /**
     * Example with ranges [0..9], [10..19], [20..29] and code 15: low 0, high 2, mid 1, and 10 ≤
     * 15 ≤ 19, so the middle handler is returned. A code outside every range ends with low > high
     * and returns null.
     */
    public final ProviderHandler findHandler(int code) {
        int high = this.handlers.size() - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            ProviderHandler midVal = (ProviderHandler) this.handlers.get(mid);
            if (code < midVal.minCode) {
                high = mid - 1;
            } else if (code > midVal.maxCode) {
                low = mid + 1;
            } else {
                return midVal;
            }
        }
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        int inserted = 0;
        // Records kind 6 once for the whole array. Every value is then inserted and counted, so
        // the result equals values.length, and 0 for an empty array.
        handler.recordOperation(uri, 6);
        int len = values.length;
        for (int i = 0; i < len; i++) {
            handler.insert(code, uri, values[i]);
            inserted++;
        }
        return inserted;
    }

    public final void addHandler(ProviderHandler handler) {
        if (handler.minCode > handler.maxCode) {
            throw new IllegalArgumentException();
        }
        int index = 0;
        int size = this.handlers.size();
        // index ends one past the last handler whose maxCode is below the new minCode. Example
        // with [0..9], [20..29], [40..49]: a new [10..19] gets index 1 and passes the check
        // because 19 < 20. A new [10..25] throws because 25 ≥ 20.
        for (int i = 0; i < size; i++) {
            if (handler.minCode > ((ProviderHandler) this.handlers.get(i)).maxCode) {
                index = i + 1;
            }
        }
        if (index < size - 1) {
            if (handler.maxCode >= ((ProviderHandler) this.handlers.get(index)).minCode) {
                throw new IllegalArgumentException();
            }
        }
        this.handlers.add(index, handler);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ensureInitialized();
        // Handlers are asked in range order, and the first whose callMethod returns true ends the
        // search. The bundle is built only for "_get_service_handler". Other accepted methods, or
        // no acceptance at all, return null.
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            ProviderHandler handler = (ProviderHandler) it.next();
            if (handler.callMethod(method, arg, extras)) {
                handler.recordOperation(null, 3);
                return "_get_service_handler".equals(method) ? AppRuntime.createServiceHandlerBundle() : null;
            }
        }
        return null;
    }

    /**
     * Default set with a single handler. An override can return several, which initialize inserts
     * in sorted order, and a null return leaves the provider with no handlers.
     */
    public List createHandlers() {
        getAuthority();
        List handlers = new ArrayList();
        handlers.add(0, new ProviderHandler());
        return handlers;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        ensureInitialized();
        ProviderHandler handler = findHandler(this.uriMatcher.match(uri));
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // Records kind 5 and returns 0 without asking the handler to delete anything. update does
        // the same with kind 2.
        handler.recordOperation(uri, 5);
        return 0;
    }

    public final void ensureInitialized() {
        initialize();
    }

    public final void initialize() {
        // Unlocked fast path, then a re-check under the lock so setup runs at most once. A call
        // re-entering on the thread that holds the lock returns at once instead of repeating it.
        if (!this.initialized && !Thread.holdsLock(this.lock)) {
            synchronized (this.lock) {
                if (this.initialized) {
                    return;
                }
                this.authority = getAuthority();
                if (this.authority != null) {
                    this.uriMatcher = new RangeUriMatcher(-1);
                    this.handlers = new ArrayList();
                    // Each handler goes in through addHandler. An inverted or overlapping range
                    // throws and leaves initialized false, so the next call rebuilds everything.
                    List newHandlers = createHandlers();
                    if (newHandlers != null) {
                        Iterator it = newHandlers.iterator();
                        while (it.hasNext()) {
                            ProviderHandler handler = (ProviderHandler) it.next();
                            addHandler(handler);
                            this.uriMatcher.minCode = handler.minCode;
                            this.uriMatcher.maxCode = handler.maxCode;
                            this.uriMatcher.addURI(this.authority, "ipc_manager/method/get_service_handler", 1);
                        }
                    }
                    // Handlers are initialized only after all of them are added, in ascending
                    // range order. A failure here also leaves initialized false.
                    Iterator it = this.handlers.iterator();
                    while (it.hasNext()) {
                        ((ProviderHandler) it.next()).initialize();
                    }
                    // Set only once setup has finished, so other threads never see partial state.
                    this.initialized = true;
                } else {
                    // Reached only if an overridden getAuthority returns null. initialized stays
                    // false at that point.
                    throw new IllegalStateException();
                }
            }
        }
    }

    /**
     * initialize throws IllegalStateException when this returns null.
     */
    public String getAuthority() {
        return buildAuthority();
    }

    @Override
    public String getType(Uri uri) {
        ensureInitialized();
        ProviderHandler handler = findHandler(this.uriMatcher.match(uri));
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // Records kind 4 and always returns null.
        handler.recordOperation(uri, 4);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // Records kind 1, then delegates. Null is returned whatever the handler does.
        handler.recordOperation(uri, 1);
        handler.insert(code, uri, values);
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Setup runs first so that handlers exist. Each handler gets the new configuration after
        // the superclass has handled it.
        ensureInitialized();
        super.onConfigurationChanged(newConfig);
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            ((ProviderHandler) it.next()).onConfigChanged(newConfig);
        }
    }

    @Override
    public boolean onCreate() {
        // Returns without doing setup, because attachInfo has already run it.
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // Both openAssetFile overloads record kind 7 and delegate the same way. The overload with
        // a CancellationSignal does not pass the signal on.
        handler.recordOperation(uri, 7);
        return handler.openAssetFile(code, uri, mode);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        // Delegates without recording an operation.
        if (handler != null) {
            return handler.openFile(code, uri, mode);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // Records kind 0. The overload with a CancellationSignal behaves the same and does not
        // pass the signal on.
        handler.recordOperation(uri, 0);
        return handler.query(code, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureInitialized();
        ProviderHandler handler = findHandler(this.uriMatcher.match(uri));
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordOperation(uri, 2);
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordOperation(uri, 7);
        return handler.openAssetFile(code, uri, mode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        ensureInitialized();
        int code = this.uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordOperation(uri, 0);
        return handler.query(code, uri, projection, selection, selectionArgs, sortOrder);
    }
}
