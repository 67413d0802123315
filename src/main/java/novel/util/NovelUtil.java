package novel.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

import ad.model.AdResponse;

import app.runtime2.AppRuntime;
import app.runtime.NightModeHelper;
import appcontext.AppContextProvider;
import callbacks.toggle.BooleanCallback;
import novel.util2.NovelUtils;
import prefs.NovelPrefs;
import scheme.SchemeRequest;

/**
 * Theme resources (day or night), links, toasts and device helpers of the novel pages.
 */
public class NovelUtil {

    /** Suffix of the night variant of a colour or drawable resource. */
    private static final String NIGHT_SUFFIX = "_n";

    /** Detected ROM name and version; written by the notch check of the reader callbacks. */
    public static String romName;

    /**
     * Stays unchanged when detection falls back to the manufacturer or the display build string.
     */
    public static String romVersion;

    /**
     * Weak keys let an owner be collected without recycleObject. The lock is needed because
     * WeakHashMap isn't thread-safe.
     */
    private static final Map<Object, BooleanCallback> NIGHT_MODE_LISTENERS = new WeakHashMap<>();

    private static Context context() {
        return AppContextProvider.getAppContext();
    }

    /** The night variant of resId when night mode is on and the variant exists, else resId. */
    private static int themeResId(int resId) {
        // Id 0 returns at once, since looking up the name of 0 would throw.
        if (resId == 0 || !NightModeHelper.isReady()) {
            return resId;
        }
        Resources res = context().getResources();
        try {
            // Looks up the entry name plus "_n" of the same type and package. For example,
            // bg_color becomes bg_color_n.
            int night = res.getIdentifier(res.getResourceEntryName(resId) + NIGHT_SUFFIX,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            // When no night variant exists, the day resource is used.
            return night != 0 ? night : resId;
        } catch (Resources.NotFoundException e) {
            // An id this app's resources can't name is kept unchanged.
            return resId;
        }
    }

    public static int getThemeColor(int resId) {
        return context().getResources().getColor(themeResId(resId));
    }

    public static ColorStateList getThemeColorStateList(int resId) {
        return context().getResources().getColorStateList(themeResId(resId));
    }

    public static Drawable getDrawableForTheme(int resId) {
        return context().getResources().getDrawable(themeResId(resId));
    }

    /** A colour by resource id in the current theme; 0 for no id. */
    public static int getColor(int resId) {
        // Guards id 0, which getThemeColor would fail to resolve.
        return resId == 0 ? 0 : getThemeColor(resId);
    }

    /** A drawable of this app by resource name in the current theme; null for an unknown name. */
    public static Drawable getDrawable(String name) {
        Context ctx = context();
        int resId = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        return resId == 0 ? null : getDrawableForTheme(resId);
    }

    /** The theme drawable of resId, with the night cover tint applied. */
    public static Drawable getTintedDrawable(int resId) {
        Drawable drawable = getDrawableForTheme(resId);
        applyTint(drawable);
        return drawable;
    }

    /** Covers the drawable with the night cover colour in night mode; clears it by day. */
    public static void applyTint(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (NightModeHelper.isReady()) {
            // The night cover tint is applied at full alpha, 255.
            NovelUtils.applyTint(context(), drawable, 255);
        } else {
            // By day, any filter left from night mode is removed.
            drawable.clearColorFilter();
        }
    }

    /** Fades the view's background from one colour to another. */
    public static void animateBackgroundColor(View view, int fromColor, int toColor, long duration,
                                              Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        // The animator runs from whatever thread called this. The view is updated on every frame.
        animator.addUpdateListener(a -> view.setBackgroundColor((Integer) a.getAnimatedValue()));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** Registers the owner's night-mode listener (held weakly through its owner). */
    public static void bindObject(Object owner, BooleanCallback listener) {
        synchronized (NIGHT_MODE_LISTENERS) {
            // A second registration for the same owner replaces the first.
            NIGHT_MODE_LISTENERS.put(owner, listener);
        }
    }

    public static void recycleObject(Object owner) {
        synchronized (NIGHT_MODE_LISTENERS) {
            NIGHT_MODE_LISTENERS.remove(owner);
        }
    }

    /** Opens a url: web pages in the app's browser page, other schemes through the scheme router. */
    public static void openInDefaultBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            // Empty or null urls do nothing.
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only http and https pages are wrapped. The url is encoded so its own query survives
            // inside the wrapper.
            url = SchemeRequest.SCHEME_PREFIX + "peldaria/open?url=" + Uri.encode(url);
        }
        // Any other scheme is passed through unchanged.
        NovelUtils.openUri(context(), Uri.parse(url), "inside");
    }

    public static void openScheme(String scheme) {
        // Same as openInDefaultBrowser.
        openInDefaultBrowser(scheme);
    }

    public static void invokeUrl(String url) {
        // Same as openInDefaultBrowser.
        openInDefaultBrowser(url);
    }

    public static void openNovelObnoVik(String url) {
        // Same as openInDefaultBrowser.
        openInDefaultBrowser(url);
    }

    /** Opens an ad's landing page; the other values describe the ad. */
    public static void openLandingPage(String url, String title, String type, String imageUrl) {
        // Only url is used. title, type and imageUrl are ignored.
        openInDefaultBrowser(url);
    }

    /** The ad of a common-ad reply. */
    public static AdResponse parseAdInfo(JSONObject data) {
        return new AdResponse(data);
    }

    /** Opens an ad's page by its first url; the other values describe the ad. */
    public static void openAdPage(String url, String desc, String title, String adId) {
        // Only url is used. desc, title and adId are ignored.
        openInDefaultBrowser(url);
    }

    public static void showMiddleToast(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty text shows no toast.
            return;
        }
        // Posted to the main looper, so this may be called from any thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    public static void showMidToast(String text) {
        // Same as showMiddleToast.
        showMiddleToast(text);
    }

    /** True in portrait, the layout that the compact views are made for. */
    public static boolean isCompactMode() {
        // Any orientation other than landscape, including undefined, counts as compact.
        return context().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when the foreground activity is the engine's reader. */
    public static boolean isFbReaderActive() {
        Activity top = AppRuntime.getTopActivity();
        // Compares the class name as a string, so no reference to the reader class is needed.
        return top != null && "org.geometerplus.android.fbreader.FBReader".equals(top.getClass().getName());
    }

    /** Speakers of the read-aloud, as stored from the server's reader config. */
    public static String getLegalTtsConfig() {
        // Both read the same preferences file and default to "" when nothing is stored.
        return NovelPrefs.get("NOVEL_SP_TTS").getString("key_legal_reader_tts_config", "");
    }

    public static String getEncodeTtsConfig() {
        return NovelPrefs.get("NOVEL_SP_TTS").getString("key_encode_reader_tts_config", "");
    }

    /** A system property, or "" when it is unset or can't be read. */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden class, so it is reached by reflection.
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            // Any failure, such as a missing class or method or a denied call, gives "".
            return "";
        }
    }

    /**
     * Probes the vendor properties in turn; a match is cached in romName and romVersion. A device
     * that matches none is named by its manufacturer, uncached.
     */
    public static String detectOtherRom() {
        // The order matters. The first property with a non-empty value wins.
        String[][] roms = {{"MIUI", "ro.miui.ui.version.name"}, {"EMUI", "ro.build.version.emui"},
                {"OPPO", "ro.build.version.opporom"}, {"VIVO", "ro.vivo.os.version"},
                {"SMARTISAN", "ro.smartisan.version"}, {"GIONEE", "ro.gn.sv.version"},
                {"NUBIA", "ro.build.rom.id"}};
        for (String[] rom : roms) {
            String version = getSystemProperty(rom[1]);
            if (!TextUtils.isEmpty(version)) {
                // The cached name and version are written together, only on a property match.
                romVersion = version;
                romName = rom[0];
                return romName;
            }
        }
        // Checked only after every property probe fails.
        if (android.os.Build.DISPLAY.toUpperCase().contains("FLYME")) {
            romName = "FLYME";
            return romName;
        }
        // The fallback is upper-cased and not cached in romName.
        return android.os.Build.MANUFACTURER.toUpperCase();
    }

    /** The switches of a config object (1 is on); null for no object. */
    public static novel.thread.model.CommentFlags parseSwitchConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        novel.thread.model.CommentFlags flags = new novel.thread.model.CommentFlags();
        // Missing keys read as 0, so the flags default to false and sortOrder to 0.
        flags.sortOrder = json.optInt("sort_order");
        // Only exactly 1 turns a switch on.
        flags.isHot = json.optInt("is_hot") == 1;
        flags.isLocked = json.optInt("is_locked") == 1;
        flags.isTop = json.optInt("is_top") == 1;
        flags.isEssence = json.optInt("is_essence") == 1;
        return flags;
    }

    /**
     * The response's ad as a post: its first material, its first images and its switches under
     * topicId, in a thread named threadId. Null for no response.
     */
    public static novel.thread.model.ThreadDetail buildAdData(AdResponse resp, String topicId, String threadId) {
        if (resp == null) {
            return null;
        }
        ad.model.AdData material = null;
        // Each level is checked for null and empty. Any gap leaves material null and the post is
        // still built.
        if (resp.afd != null && resp.afd.ads != null && !resp.afd.ads.isEmpty()) {
            // Casts the first ad group to VideoAdConfig, so any other type there throws
            // ClassCastException.
            ad.model.VideoAdConfig group = (ad.model.VideoAdConfig) resp.afd.ads.get(0);
            if (group != null && group.ads != null && !group.ads.isEmpty()) {
                ad.model.AdItem2 item = (ad.model.AdItem2) group.ads.get(0);
                if (item != null && item.materials != null && !item.materials.isEmpty()) {
                    material = item.materials.get(0);
                }
            }
        }
        // Built even when no material was found.
        novel.thread.model.PostData post = new novel.thread.model.PostData(material, topicId,
                resp.getFirstAdItems(), new java.util.ArrayList(), resp.abTest);
        return new novel.thread.model.ThreadDetail(threadId, post, null, null);
    }
}
