/*
 * Holds process-wide static state for the app runtime: the host and app contexts, the top
 * activity, channel strings and a package-name override. It also lazily creates one
 * service-manager binder that every later call shares and wraps it in a bundle for other
 * processes. It also offers shortcuts that attach lifecycle, view-model and saved-state owners to
 * a view tree.
 */
package app.runtime2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import app.ipc.stub.ServiceManagerStub;
import config.BuildConfig;
import registry.IpcConfig;

public abstract class AppRuntime {
    /**
     * Fixed when the class is first loaded, from the build-time debug setting; debug below copies
     * it.
     */
    public static final boolean debugEnabled;

    static {
        debugEnabled = BuildConfig.DEBUG;
    }

    public static final boolean debug = debugEnabled;

    /**
     * An empty value makes getPackageNameOrDefault fall back to the host context's package name.
     */
    public static String packageNameOverride = "";
    public static String channelId = "";
    public static String channelTag = "";

    /**
     * Both contexts start null; hostContext must be set before getPackageNameOrDefault runs with
     * an empty override, or that call throws NullPointerException.
     */
    public static Context hostContext;
    public static Context appContext;

    /**
     * The activity last created or resumed; the host's Application keeps it.
     */
    public static Activity topActivity;

    private static ServiceManagerStub serviceManager;

    /**
     * The bundle the IPC provider hands to other processes: the binder of this process's service
     * manager, under "service_handler".
     */
    public static synchronized Bundle createServiceHandlerBundle() {
        // Synchronized so concurrent callers still create only one stub; every bundle after the
        // first carries the same binder.
        if (serviceManager == null) {
            serviceManager = new ServiceManagerStub(new IpcConfig());
        }
        Bundle bundle = new Bundle();
        bundle.putBinder("service_handler", serviceManager);
        return bundle;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static String getPackageNameOrDefault() {
        return TextUtils.isEmpty(packageNameOverride) ?
                hostContext.getPackageName() : packageNameOverride;
    }

    /** Makes the owner findable from the views under root through the view tree. */
    public static void attachLifecycleOwner(View root, LifecycleOwner owner) {
        ViewTreeLifecycleOwner.set(root, owner);
    }

    public static void attachViewModelStoreOwner(View root, ViewModelStoreOwner owner) {
        ViewTreeViewModelStoreOwner.set(root, owner);
    }

    public static void attachSavedStateOwner(View root, SavedStateRegistryOwner owner) {
        ViewTreeSavedStateRegistryOwner.set(root, owner);
    }
}
