/*
 * Static helpers for the novel feature: routing scheme URIs through a SchemeRouter, starting
 * activities without letting launch failures escape, switching activity translucency through
 * hidden Activity methods by reflection, reading network state, tinting drawables with the
 * cover-layer color, date helpers, MD5 hex digests, building front-end and search URLs, and
 * sending a prepay purchase request. The URI openers all funnel into openUriInternal, which fills
 * in an application context when none is given. The URL builders read debug overrides from the
 * NOVEL_SP_READER preferences only when TelreVoHelper.enabled is set. getService lazily creates a
 * shared event listener held in a volatile static field.
 */
package novel.util2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ad.listener.AdEventListener;
import animation.AnimatedDrawable;
import animation.PropertyKeys;
import animation.keypath.KeyPath;
import app.config4.ClickThrottle;
import app.config4.ConfigStore;
import app.novel.freeads.VelroRaAuthHelper;
import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import appcontext.AppContextProvider;
import colorfilter.ColorFilterProvider;
import colorfilter.NullFilterProvider;
import telrevo.TelreVoHelper;
import pay.novel.NovelPrePayErrorCallback;
import pay.novel.NovelWalletManager;
import pay.novel.PayOrderBase;
import pay.novel.PayResultDispatcher;
import pay.novel.PurchaseSuccessCallback;
import prefs.NovelPrefs;
import scheme.PageTracker;
import scheme.SchemeConstants;
import scheme.SchemeRequest;
import scheme.SchemeRouter;
import scheme.UbcSchemeReporter;
import translucent.TranslucentCallback;
import translucent.TranslucentListenerHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NovelUtils {

    /**
     * Shared listener created lazily by getService; being public it can also be assigned directly,
     * and a non-null value set that way is what getService returns.
     */
    public static volatile AdEventListener service;

    /**
     * The index is 1-based because the subtraction binds before the shift: index 3 tests mask 1 <<
     * 2 = 4, so bits 5 (binary 101) gives true and bits 2 gives false.
     */
    public static boolean isBitSet(int bits, int index) {
        return (bits & 1 << index - 1) != 0;
    }

    /**
     * Returns true only when the intent carries extras that throw on reading; the activity is then
     * asked to finish, with any exception from finish swallowed. No activity, no intent, no
     * extras, or readable extras (even empty ones) all give false and leave the activity running.
     */
    public static boolean finishIfEmptyExtras(Activity activity) {
        // extras that cannot be read mark the intent as unusable
        boolean unreadable = false;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                BaseBundle b = intent.getExtras();
                if (b != null) {
                    unreadable = true;
                    try {
                        // isEmpty makes the bundle unpack its parcelled contents, so malformed
                        // extras throw here; the boolean result itself is ignored.
                        b.isEmpty();
                        unreadable = false;
                    } catch (Exception e) {
                    }
                }
            }
        }
        // unreadable can only have become true inside the non-null activity branch, so finish is
        // never reached with a null activity.
        if (unreadable) {
            try {
                activity.finish();
            } catch (Exception e) {
            }
            unreadable = true;
        }
        return unreadable;
    }

    /**
     * Follows the string extra nextscheme as a URI with source inside; returns false when the
     * intent is null or the extra is missing or empty, otherwise the router's result.
     */
    public static boolean openNextScheme(Context context, Intent intent) {
        boolean res = false;
        if (intent != null) {
            Context ctx = context;
            if (ctx == null) {
                // use application context
                ctx = SchemeConstants.appContext;
            }
            String nextscheme = intent.getStringExtra("nextscheme");
            if (!TextUtils.isEmpty(nextscheme)) {
                Uri uri = Uri.parse(nextscheme);
                res = openUriFrom(ctx, uri, "inside");
            }
        }
        return res;
    }

    /**
     * Falls back first to AppContextProvider's context here, and openUriInternal falls back again
     * to SchemeConstants.appContext if that is also null.
     */
    public static boolean openUri(Context context, Uri uri, String from) {
        return openUriInternal(context != null ? context : AppContextProvider.getContext(), uri, from, null);

    }

    public static boolean openInside(Context context, Uri uri) {
        return openUriInternal(context, uri, "inside", null);
    }

    public static boolean openUriFrom(Context context, Uri uri, String from) {
        return openUriInternal(context, uri, from, null);
    }

    /**
     * Each call builds a new SchemeRouter and SchemeRequest, so no routing state carries over
     * between calls; the boolean comes straight from dispatch, and pageTracker is null for every
     * other opener in this class.
     */
    public static boolean openUriInternal(Context context, Uri uri, String from, PageTracker pageTracker) {
        if (context == null) {
            // use application context
            context = SchemeConstants.appContext;
        }
        SchemeRouter router = new SchemeRouter();
        SchemeRequest request = new SchemeRequest(uri, from);
        request.handled = false;
        return router.dispatch(context, request, pageTracker);

    }

    /**
     * Returns true only if startActivity did not throw. Only not-found and security failures can
     * toast; others are logged when TelreVoHelper.enabled is set.
     */
    public static boolean startActivitySafely(Context context, Intent intent, boolean newTaskIfAbsent, boolean showToastIfFail) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context; the
        // flag is added to the caller's intent object itself, so it stays set after this call.
        if (newTaskIfAbsent || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean result = false;

        try {
            context.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            if (showToastIfFail) {
                Toast.makeText(context, R.string.novel_activity_util_not_found, Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            if (showToastIfFail) {
                Toast.makeText(context, R.string.novel_activity_util_not_found, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other failure is only logged, and only when the debug flag is set, with no toast
            // whatever showToastIfFail says.
            if (TelreVoHelper.enabled) {
                Log.e("NovelActivityUtils", e.getMessage());
            }
        }

        return result;
    }

    public static boolean startActivityShowToast(Context context, Intent intent) {
        return startActivitySafely(context, intent, false, true);
    }

    /**
     * Always forces a new task even though an Activity is given, and toasts on not-found or
     * security failures.
     */
    public static boolean startActivity(Activity activity, Intent intent) {
        return startActivitySafely(activity, intent, true, true);
    }

    /**
     * Reflectively calls Activity's hidden getActivityOptions and convertToTranslucent, passing a
     * dynamic proxy of the hidden listener interface whose calls go to a
     * TranslucentListenerHandler wrapping callback. Any throwable along the way, including a
     * missing method or class, reports false to a non-null callback instead of propagating.
     */
    public static void convertToTranslucent(Activity activity, TranslucentCallback callback) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            // find the hidden listener interface to proxy it
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // There is no break, so if several nested classes match, the last one in the array is
            // used; if none match, the null interface makes Proxy.newProxyInstance throw into the
            // catch below.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            TranslucentListenerHandler callbackx = new TranslucentListenerHandler(callback);
            Object object = Proxy.newProxyInstance(Activity.class.getClassLoader(),
                    new Class[]{translucentConversionListenerClazz}, callbackx);

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, object, options);
        } catch (Throwable t) {
            if (callback != null) {
                callback.onTranslucent(false);
            }
        }
    }

    /**
     * True for a connection that is up or still being set up; false when no active network info is
     * available.
     */
    public static boolean isNetworkConnecting() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Checks that the active network is available and of Wi-Fi type, not whether it is connected.
     */
    public static boolean isWifiConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns null when the app context is missing, when looking up the connectivity service
     * throws SecurityException, or when the service is null; otherwise whatever the manager
     * reports, which may itself be null.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo networkInfo = null;
        if (TelreVoHelper.getAppContext() == null) {
            return null;
        }
        ConnectivityManager manager = null;
        try {
            manager = (ConnectivityManager) TelreVoHelper.getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        } catch (SecurityException e) {
        }
        if (manager == null) {
            return null;
        }
        networkInfo = manager.getActiveNetworkInfo();
        return networkInfo;
    }

    /**
     * Tints the drawable with the cover-layer color using SRC_ATOP, which paints the color only
     * over the drawable's existing non-transparent pixels.
     */
    public static void applyTint(Context context, Drawable drawable, int alpha) {
        if (context == null || drawable == null) {
            return;
        }
        int color = getCoverLayerColor(context);
        // handle alpha
        if (alpha >= 0 && alpha < 255) {
            // alpha scales the color's own alpha rather than replacing it: color alpha 200 with
            // alpha 128 gives 200 * 128 / 255 = 100 after integer division. Values of 255 or
            // above, or below 0, keep the color's alpha unchanged.
            int a = Color.alpha(color) * alpha / 255;
            color = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
        }

        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        // An AnimatedDrawable gets its filter through value callbacks on every key path ("**")
        // instead of setColorFilter; a NullFilterProvider callback is registered before the one
        // carrying the PorterDuff filter.
        if (drawable instanceof AnimatedDrawable) {
            AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
            animatedDrawable.addValueCallback(new KeyPath("**"), PropertyKeys.COLOR_FILTER, new NullFilterProvider());
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, mode);
            animatedDrawable.addValueCallback(new KeyPath("**"), PropertyKeys.COLOR_FILTER, new ColorFilterProvider(porterDuffColorFilter));
        } else {
            drawable.setColorFilter(color, mode);
        }
    }

    public static int getCoverLayerColor(Context context) {
        return context.getResources().getColor(R.color.ui_cover_layer_color);
    }

    /**
     * Converts Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7: Monday (2)
     * becomes 1, Saturday (7) becomes 6, and Sunday (1) becomes 7.
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        if (w != Calendar.SUNDAY) {
            w = w - 1;
        } else {
            w = 7;
        }
        return w;
    }

    public static String getTimestamp() {
        // Hyphens separate every field from year to second in 24-hour time, giving a string with
        // no spaces or colons; building a formatter per call avoids sharing a SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date now = Calendar.getInstance().getTime();
        String timestamp = sdf.format(now);
        return timestamp;
    }

    /**
     * Moves the current time to Monday of the current calendar week, with hour, minute and second
     * set to zero.
     */
    public static Calendar getWeekStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal;
    }

    public static Calendar getSevenDaysAgo() {
        // Steps back seven days from getWeekStart, giving the previous week's Monday at 00:00:00
        // rather than exactly seven days before now.
        Calendar cal = getWeekStart();
        cal.add(Calendar.DATE, -7);
        return cal;
    }

    /**
     * Synchronized so concurrent first calls create only one UbcSchemeReporter; later calls return
     * the stored listener.
     */
    public static synchronized AdEventListener getService() {
        if (service == null) {
            service = new UbcSchemeReporter();
        }
        return service;
    }

    /**
     * Produces the MD5 digest as 32 hex characters, two per byte, lowercase unless uperCase is
     * true. A missing MD5 provider surfaces as an unchecked RuntimeException.
     */
    public static String md5Hex(byte[] data, boolean uperCase) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            byte[] digest = md.digest();
            StringBuilder buffer = new StringBuilder(32);
            for (int i = 0; i < digest.length; i++) {
                int d = (digest[i]);
                // Masking undoes sign extension: byte -1 becomes 255 and prints as ff instead of
                // ffffffff.
                d &= 0xFF;
                String s = Integer.toHexString(d);
                if (uperCase) {
                    s = s.toUpperCase();
                }
                // Pads single digits so every byte takes two characters: byte 10 prints as 0a.
                if (s.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(s).append("");
            }
            String str = buffer.toString();
            return (str);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Reflectively calls Activity's hidden convertFromTranslucent. A non-null callback gets false
     * after the call succeeds and true when anything throws; failures also print their stack
     * trace.
     */
    public static void convertFromTranslucent(Activity activity, TranslucentCallback callback) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
            if (callback != null) {
                callback.onTranslucent(false);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onTranslucent(true);
            }
            t.printStackTrace();
        }
    }

    /**
     * With TelreVoHelper.enabled the front-end host comes from the debug preference
     * key_debug_fe_connect_url and is logged; otherwise from the ConfigStore key NOVEL_FE_HOST.
     * Both fall back to the fixed host, whose scheme is https when ClickThrottle.isHttpsEnabled is
     * true.
     */
    public static String getFeUrl() {

        if (TelreVoHelper.enabled) {
            NovelPrefs prefs = NovelPrefs.get("NOVEL_SP_READER");
            String strConnectHost = ClickThrottle.isHttpsEnabled() == true ? "https://boxnovel.example"
                    : "http://boxnovel.example";
            SharedPreferences sp = prefs.preferences;
            if (sp != null) {
                strConnectHost = sp.getString("key_debug_fe_connect_url", strConnectHost);
            }
            Logger.log("debug FEUrl : " + strConnectHost);
            return strConnectHost;
        } else {
            return ConfigStore.getValue("NOVEL_FE_HOST",
                    ClickThrottle.isHttpsEnabled() == true ? "https://boxnovel.example" : "http://boxnovel.example");
        }
    }

    /**
     * Appends the /boxnovel path to whatever host getFeUrl returns on this call, so host H yields
     * H/boxnovel.
     */
    public static String getBoxNovelUrl() {
        String format = "%s/boxnovel";
        String urlFormat = String.format(format, getFeUrl());

        return urlFormat;
    }

    public static String getRecommendUrl() {
        String format = "%s/boxnovel/recommend";
        String urlFormat = String.format(format, getFeUrl());
        return urlFormat;
    }

    /** The host, or the debug server setting when debugging (as getSearchUrl reads it). */
    public static String getDebugServerHost(String host) {
        SharedPreferences sp = NovelPrefs.get("NOVEL_SP_READER").preferences;
        return TelreVoHelper.enabled && sp != null ? sp.getString("key_debug_server_connect_url", host) : host;
    }

    /**
     * Builds the search endpoint from the fixed API host (https when ClickThrottle.isHttpsEnabled
     * is true), or from key_debug_server_connect_url when debugging, then adds the searchbox path
     * with action=novel. Unlike getFeUrl, no ConfigStore value is consulted.
     */
    public static String getSearchUrl() {
        String format = "%s/searchbox?action=novel";
        String strConnectHost = ClickThrottle.isHttpsEnabled() == true ? "https://novelapi.example"
                : "http://novelapi.example";
        if (TelreVoHelper.enabled) {
            NovelPrefs prefs = NovelPrefs.get("NOVEL_SP_READER");

            SharedPreferences sp = prefs.preferences;
            if (sp != null) {
                strConnectHost = sp.getString("key_debug_server_connect_url", strConnectHost);
            }

            Logger.log("debug QAUrl : " + strConnectHost);
        }
        String urlFormat = String.format(format, strConnectHost);
        return urlFormat;
    }

    /**
     * Validates productId and desc, packs the order fields into JSON and posts them as an
     * authorized polymercashierpurchase request whose response is typed as PayOrderBase. The
     * dispatcher built from both listeners and appCode, plus a PurchaseSuccessCallback holding the
     * wallet manager and the error callback, are handed to that request; a failure before posting
     * calls handleFailure once.
     */
    public static final void prePay(String productId, String desc, float price, String appCode,
            AdResultListener listener,
            AdResultListener resultListener) {
        Logger.logWithTag("NovelWalletManagerWrapper", "prePay: productId:" + productId + ",desc:" + desc + ",money:" + price
                + ",appCode:" + appCode);
        NovelWalletManager novelWalletManager = NovelWalletManager.INSTANCE;
        PayResultDispatcher payResultDispatcher = new PayResultDispatcher(resultListener, appCode, listener);
        NovelPrePayErrorCallback novelPrePayErrorCallback = new NovelPrePayErrorCallback(resultListener);
        // A null or empty productId or desc skips the request and goes straight to handleFailure.
        if (productId != null && !TextUtils.isEmpty(productId) && desc != null && !TextUtils.isEmpty(desc)) {
            JSONObject params = new JSONObject();
            try {
                params.put("product_id", productId);
                params.put("desc", desc);
                params.put("price", Float.valueOf(price));
                params.put("json_format", 1);
                // org.json's put with a null value removes the key, so a null appCode leaves
                // app_code out of the request.
                params.put("app_code", appCode);
                params.put("cashservice", "nuomipay");
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning here keeps a failed parameter build from ever reaching the network
                // request.
                novelPrePayErrorCallback.handleFailure();
                return;
            }
            VelroRaAuthHelper.postAuthorizedRequest("polymercashierpurchase", TaskType.PURCHASE, params, PayOrderBase.class,
                    payResultDispatcher, new PurchaseSuccessCallback(novelWalletManager, novelPrePayErrorCallback));
            return;
        }
        novelPrePayErrorCallback.handleFailure();
    }
}
