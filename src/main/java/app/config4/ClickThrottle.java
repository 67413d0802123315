/*
 * Static helpers for a book reader's shelf, ad, statistics and animation code; the class is
 * abstract and has no instance members. Animation JSON is read from a JsonReader positioned on the
 * value. parseLayer sends each transform key to parsers built on parseKeyframes, which call
 * KeyframeParser once per keyframe and finish with linkKeyframes, while parsePoint and
 * parseFloatValue read the leaf values. Shelf grouping starts from stored GroupInfo lists, goes
 * through buildIdMap into sortAndGroupShelf, and completes each group with loadShelfGroup and
 * fillEmptyGroup; ad views come from createAdView and buildNativeAdView, and the map helpers
 * translate between style names. Reporting helpers build a JSONObject, pass its text through
 * translateValue and send it only when the stat manager has a manager. All shared mutable state is
 * static: lastClickTime and lastThrottleTime behind isRapidClick and isThrottled, and three
 * volatile service fields filled lazily by synchronized getters.
 */
package app.config4;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupSelectActivity;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import ad.model.AdConfig;
import ad.model.AdData;
import ad.model.AdItem;
import ad.model.OnlineBookInfo;
import ad.model2.AdResponse;
import animation.AnimatedDrawable;
import animation.CompositionLogger;
import animation.PropertyKeys;
import animation.content.AnimatableProperty;
import animation.keyframe.Keyframe2;
import animation.keyframe.ScaleXY;
import animation.keypath.KeyPath;
import animation.model.AnimatableFloat;
import animation.model.AnimatableFloatList;
import animation.model.AnimatableInt;
import animation.model.AnimatableOpacity;
import animation.model.AnimatablePosition;
import animation.model.AnimatableRotation;
import animation.model.AnimatableScale;
import animation.model.AnimatableSize;
import animation.model.AnimatableTransform;
import animation.model.Layer;
import animation.model.SplitPosition;
import animation.parser.FloatArrayValueFactory;
import animation.parser.FloatValueFactory;
import animation.parser.IntValueFactory;
import animation.parser.KeyframeParser;
import animation.parser.OpacityValueFactory;
import animation.parser.PathValueFactory;
import animation.parser.RotationValueFactory;
import animation.parser.ScaleValueFactory;
import animation.parser.SizeValueFactory;
import animation.parser.ValueFactory;
import animation.util.DpScale;
import animation.value.KeyframeWrapper;
import app.action.ActionCode;
import appcontext.AppContextProvider;
import app.hooks.ActionHandler;
import app.hooks.BrowserHook;
import app.hooks.LaunchHook;
import app.hooks.DefaultBrowserHook;
import app.hooks.DefaultHandler;
import app.hooks.DefaultLaunchHook;
import app.model.download.event.DownloadEvent;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.MembershipUtils;
import app.novel.catalog.NovelUtility;
import app.novel.freeads.VelroRaAuthHelper;
import app.novel.receiver.NovelJsReceiver;
import app.novel.ui2.BookShelfItemInfo;
import app.novel.ui2.Logger;
import app.fennovex.FennoVexGroupManager;
import app.reader.ad.AdImageLoader;
import app.reader.overlay.ClickFilter;
import app.reader.stub.ReaderMarker;
import app.reader.stub.ReaderSentinel;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import telrevo.TelreVoHelper;
import colorfilter.ColorFilterProvider;
import colorfilter.NullFilterProvider;
import comment.CommentCache;
import text.StringUtils;
import util.ReaderHelper;
import datachannel.DataChannelConfig;
import datachannel.DataChannelRegistry;
import executor.ExecutorConfig;
import executor.ExecutorHolder;
import executor.elastic.SerialExecutor;
import graphics.SolidDrawable;
import imageloader.ImageLoader;
import novel.ad.inner.model.AdInfo;
import download.PlayerEvent;
import novel.ad.download.AdDownloadItem;
import novel.ad.download.data.PlayerEventData;
import novel.ad.inner.InnerDownloadBinder;
import novel.ad.inner.SignViewListener;
import novel.ad.inner.view.InnerAdContainer;
import novel.ad.inner.view.InnerAdLifecycle;
import novel.ad.inner.view.InnerSignPresenter;
import novel.ad.inner.view.InnerThreeAdView;
import novel.ad.inner.view.NovelCardPresenter;
import novel.ad.inner.view.NovelDownloadPresenter;
import novel.ad.inner.view.VideoPresenter;
import novel.ad.listener.AdClickListener;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import novel.pay.NovelEventReporter;
import novel.shelfgroup.AnonymousGroupCopyTask;
import novel.shelfgroup.AnonymousGroupMergeTask;
import novel.shelfgroup.GroupInfo;
import novel.shelfgroup.ShelfGroupItem;
import novel.shelfgroup.ShelfItemBase;
import novel.thread.model.BannerAdConfig;
import novel.thread.model.BookDetailItem;
import novel.thread.model.PanelState;
import novel.thread.model.PostData;
import novel.thread.model.ThreadDetail;
import novel.util.DensityUtils;
import novel.util.NovelUtil;
import prefs.NovelPrefs;
import reader.ReaderSession;
import swipe.PanelTranslucentListener;
import swipe.TranslucentCallback;
import swipe.TranslucentInvocationHandler;
import trace.flow.UbcEventReporter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ClickThrottle {

    public static String tag;

    /**
     * 上次处理点击事件的时间
     */
    public static long lastClickTime = 0;
    public static Context appContext;
    /**
     * Volatile and filled lazily by getPrimaryService, getSecondaryService and getTertiaryService.
     * Each getter keeps any non-null value already stored, so assigning one of these public fields
     * before the first get replaces its default implementation.
     */
    public static volatile ActionHandler primaryService;
    public static volatile BrowserHook secondaryService;
    public static volatile LaunchHook tertiaryService;

    // 上次节流检测时间
    public static long lastThrottleTime;
    /**
     * Null input gives an empty set. Duplicate strings collapse, so buildIdMap maps each gid once
     * per group even when the gid list repeats it; {"11","12","11"} becomes a two-element set.
     */
    public static Set toHashSet(String[] arr) {
        Set set = new HashSet();

        if (arr != null) {
            Collections.addAll(set, arr);
        }

        return set;
    }
    /** The video an ad plays: its address with the video's id; null for an ad without a video. */
    public static ReaderMarker getFallbackAd(AdItem adItem, String errorMsg) {
        // The marker carries only the address returned by ReaderHelper. A null or empty address
        // means no marker at all, so callers must handle a null return.
        String url = ReaderHelper.getVideoUrl(adItem, errorMsg);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ReaderMarker marker = new ReaderMarker();
        marker.url = url;
        return marker;
    }

    public static AnimatableFloat parseAnimatableFloat(
            JsonReader reader,
            CompositionLogger logger,
            boolean isDp) throws IOException {
        // Values marked as dp are multiplied by DpScale.getScale() so they come out in device
        // pixels; the floats read by parseLayer pass false and keep scale 1.0.
        float scale = 1.0f;
        if (isDp) {
            scale = DpScale.getScale();
        }

        List animatable = parseKeyframes(reader, logger, scale, FloatValueFactory.INSTANCE);
        return new AnimatableFloat(animatable);
    }

    public static String formatCount(Context ctx, String sout) {
        // Both arguments null gives "0". With only ctx null, counts of 10000 and above also end as
        // "0", because every unit branch needs the context to load its unit string.
        if (ctx == null && sout == null) {
            return "0";
        }
        String ret = "0";
        // Unparseable or negative input is clamped to 0 before bucketing.
        long nLength = NovelUtility.parseLongOrDefault(sout);
        nLength = (nLength > 0) ? nLength : 0;
        // Buckets use truncating integer division. 123456 gives 12 plus the ten-thousand unit,
        // 56,000,000 gives 5 plus the ten-million unit, and 250,000,000 gives 2 plus the
        // hundred-million unit.
        if (nLength < 10000) { // 小于1W，原样显示
            ret = String.valueOf(nLength);
        } else if (nLength < 10000000 && ctx != null) {
            String strWan = ctx.getResources().getString(R.string.novel_num_unit_ten_thousand);
            ret = (nLength / 10000) + strWan;
        } else if (nLength < 100000000 && ctx != null) {
            String strWan = ctx.getResources().getString(R.string.novel_num_unit_ten_million);
            ret = (nLength / 10000000) + strWan;
        } else if (ctx != null) {
            String strWan = ctx.getResources().getString(R.string.novel_num_unit_hundred_million);
            ret = (nLength / 100000000) + strWan;
        }
        return ret;
    }

    /**
     * Maps the ad_* style names to one of four coarse ad types; an empty or unknown style gives
     * null. mapLegacyAdStyle does the same for the short style names that mapAdType produces.
     */
    public static String mapAdStyleToType(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }

        if ("ad_small_image".equals(style)
                || "ad_big_image".equals(style)
                || "ad_three_image".equals(style)) {
            return "common";
        }

        if ("ad_small_image_download".equals(style)
                || "ad_big_image_download".equals(style)
                || "ad_three_image_download".equals(style)) {
            return "commondownload";
        }

        if ("ad_video_check".equals(style)) {
            return "video";
        }

        if ("ad_video_download".equals(style)) {
            return "videodownload";
        }

        return null;
    }

    public static AnimatableInt parseAnimatableInt(
            JsonReader reader,
            CompositionLogger logger,
            int end) throws IOException {
        // end is handed to IntValueFactory; scale stays 1.0, so integer values are never dp-scaled
        // here.
        List animatable = parseKeyframes(reader, logger, 1.0f, new IntValueFactory(end));
        return new AnimatableInt(animatable);
    }

    /**
     * Reads a point-keyframe value. An array gives one keyframe per element, each wrapped in a
     * KeyframeWrapper with the logger and then chained by linkKeyframes. Any other token is a
     * single constant point read by parsePoint and wrapped in one Keyframe2. Every value is scaled
     * by DpScale.
     */
    public static AnimatableTransform parseShapeProperty(
            JsonReader reader, CompositionLogger logger) throws IOException {
        List keyframes = new ArrayList<>();

        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // The last argument to the keyframe parser is true only for object elements; bare
                // values pass false.
                boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe2 keyframe = KeyframeParser.parseKeyframe(reader, logger, DpScale.getScale(), PathValueFactory.INSTANCE, isObject);
                keyframes.add(new KeyframeWrapper(logger, keyframe));
            }
            reader.endArray();
            linkKeyframes(keyframes);
        } else {
            keyframes.add(new Keyframe2(parsePoint(reader, DpScale.getScale())));
        }

        return new AnimatableTransform(keyframes);
    }

    /**
     * Looks for a page name in three places and returns the first non-empty one: the top-level
     * "page", then "page" inside the JSON string held in "slog", then "fromaction".
     * {"slog":"{\"page\":\"shelf\"}"} gives "shelf" and {"fromaction":"push"} gives "push". Empty
     * input, no match, or any JSON parse failure, including a non-JSON slog, returns defaultPage.
     */
    public static String extractPage(String sloage, String defaultPage) {
        if (TextUtils.isEmpty(sloage)) {
            return defaultPage;
        }
        try {
            JSONObject jsobj = new JSONObject(sloage);
            String page = jsobj.optString("page", "");

            if (TextUtils.isEmpty(page)) {
                String res = jsobj.optString("slog", "");
                if (!TextUtils.isEmpty(res)) {
                    JSONObject jsonObject = new JSONObject(res);
                    page = jsonObject.optString("page", "");
                }
            }

            if (TextUtils.isEmpty(page)) {
                page = jsobj.optString("fromaction", "");
            }

            if (TextUtils.isEmpty(page)) {
                return defaultPage;
            } else {
                return page;
            }

        } catch (Exception e) {
            return defaultPage;
        }
    }

    /**
     * Reads a layer transform object and skips unknown keys so the reader stays aligned. After the
     * loop, a missing "a", scale or rotation gets a default, while position, the "r" float and the
     * "so"/"eo" floats may stay null.
     */
    public static Layer parseLayer(JsonReader reader, CompositionLogger logger) throws IOException {
        AnimatableTransform shape = null;
        AnimatablePosition layer = null;
        AnimatableScale scale = null;
        AnimatableFloat animatableFloat = null;
        AnimatableFloat opacity = null;
        AnimatableFloat end = null;
        AnimatableRotation rotation = null;
        // Works whether the reader sits on the transform object itself or already inside it; the
        // closing endObject is consumed only when this method opened the object.
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                // The "a" value is an object whose "k" entry holds the point keyframes; its other
                // entries are skipped.
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            shape = parseShapeProperty(reader, logger);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "p":
                    layer = parsePositionProperty(reader, logger);
                    break;
                case "s":
                    scale = new AnimatableScale(parseKeyframes(reader, logger, 1, ScaleValueFactory.INSTANCE));
                    break;
                // 3D layers are not handled, so the value is logged as a warning and skipped, and
                // parsing continues.
                case "rz":
                    logger.warn("Lottie doesn't support 3D layers.");
                    reader.skipValue();
                    break;
                case "r":
                    animatableFloat = parseAnimatableFloat(reader, logger, false);
                    break;
                // The "o" key goes through parseRotation into the rotation slot, while "r" is read
                // as a plain float and becomes the fourth Layer argument.
                case "o":
                    rotation = parseRotation(reader,logger);
                    break;
                case "so":
                    opacity = parseAnimatableFloat(reader, logger, false);
                    break;
                case "eo":
                    end = parseAnimatableFloat(reader, logger, false);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (isObject) {
            reader.endObject();
        }

        // A layer without "a" still gets an empty transform, so the first Layer argument is never
        // null; the warning goes to logcat under the LOTTIE tag.
        if (shape == null) {
            Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported layer type such as a camera.");
            shape = new AnimatableTransform();
        }
        // The default scale is 1x1 and the default rotation is an empty AnimatableRotation, so
        // only position and the three floats can reach Layer as null.
        if (scale == null) {
            scale = new AnimatableScale(new ScaleXY(1,1));
        }
        if (rotation == null) {
            rotation = new AnimatableRotation();
        }

        // The arguments are positional, so keep their order in step with the Layer constructor
        // when adding properties.
        return new Layer(shape,layer,scale,animatableFloat,rotation,opacity,end);
    }

    /**
     * 拼接前10本书的书名描述
     */
    public static String buildBookNamesText(List books) {
        // Names at most the first 10 books. The prefix is appended only when the first book is
        // non-null, so a null at index 0 yields names without it; null entries elsewhere are
        // skipped. Each non-null entry must be a BookShelfItemInfo or the cast throws. Titles A
        // and B give: prefix, left mark, A, right mark, left mark, B, right mark.
        StringBuilder builder = new StringBuilder();
        Context context = TelreVoHelper.getAppContext();
        String leftMark = context.getResources().getString(R.string.novel_left_book_name_mark);
        String rightMark = context.getResources().getString(R.string.novel_right_book_name_mark);
        String prefix = context.getResources().getString(R.string.novel_desc_book_name);
        int count = Math.min(books.size(), 10);
        for (int i = 0; i < count; i++) {
            ShelfItemBase info = (BookShelfItemInfo) books.get(i);
            if (info != null) {
                if (i == 0) {
                    builder.append(prefix);
                }
                builder.append(leftMark);
                builder.append(info.title);
                builder.append(rightMark);
            }
        }
        return builder.toString();
    }

    public static PlayerEvent buildAdInfo(String appName, String iconUrl, String packageName, String targetUrl,
                                        String downloadUrl, String extraInfo, String extraParam) {
        PlayerEventData data = new PlayerEventData();
        data.appName = appName;
        data.iconUrl = iconUrl;
        data.packageName = packageName;
        // An empty target address falls back to the download address. createAdView passes null
        // here, so its download ads use the download address as their target.
        data.targetUrl = TextUtils.isEmpty(targetUrl) ? downloadUrl : targetUrl;
        data.downloadUrl = downloadUrl;
        data.extraInfo = extraInfo;
        data.extraParam = extraParam;
        return new PlayerEvent(data);
    }

    /**
     * Tense-type callers get "novel". Otherwise the currently open book decides: pirateReadExp set
     * gives "novel_hijack", and anything else, including no open book, gives "novel_encode".
     * ReaderSession.repository must be non-null on this path.
     */
    public static String getEncodeMode(boolean isFromTenseType) {
        String encode = "novel";
        if (isFromTenseType) {
            return encode;
        }

        ReadProgress rp = ReaderSession.repository.currentBook;
        if (rp != null && rp.pirateReadExp) {
            encode = "novel_hijack";
        } else {
            encode = "novel_encode";
        }
        return encode;
    }

    /**
     * Fills a group item for display from the stored GroupInfo. A null group creates a fresh item.
     * A missing GroupInfo returns null even when a group was passed, which makes sortAndGroupShelf
     * leave that group out. Any exception is printed and the item is returned as far as it was
     * filled.
     */
    public static ShelfGroupItem loadShelfGroup(String gid, ShelfGroupItem group) {
        ShelfGroupItem item = group;
        try {
            if (group == null) {
                item = new ShelfGroupItem(gid);
            }
            // count 1 marks the entry as a group; sortAndGroupShelf sets 0 on books that are not
            // grouped.
            item.count = 1;
            GroupInfo groupInfo = FennoVexGroupManager.getInstance().getGroupByGroupId(gid);
            if (groupInfo == null) {
                return null;
            }
            item.updateTime = groupInfo.createTime;
            String name = groupInfo.name;
            String desc = groupInfo.desc;
            item.title = name;
            item.description = desc;
            List books = item.books;
            // A group with no books takes its texts from fillEmptyGroup and keeps the group's
            // creation time as its update time.
            if (books == null || books.isEmpty()) {
                return fillEmptyGroup(item, groupInfo);
            }

            // After sorting with the shelf comparator, the first book supplies the group's create
            // and update times, overriding the group's own createTime set above.
            Collections.sort(books, FennoVexManager.getInstance().sortComparator);
            ShelfItemBase firstInfo = (BookShelfItemInfo) books.get(0);
            if (firstInfo != null) {
                item.createTime = firstInfo.createTime;
                item.updateTime = firstInfo.updateTime;
            }

            String strbook = TelreVoHelper.getAppContext().getResources().getString(R.string.novel_desc_book_num);
            // coverUrl receives the book-names text, and shareUrl receives the book-count text,
            // formatted from the novel_desc_book_num string with books.size().
            item.coverUrl = buildBookNamesText(books);
            item.shareUrl = String.format(strbook, Integer.valueOf(books.size()));
            // tags holds up to four book urls in sorted order. Slots past the book count, and
            // books without a url, stay null, so two books yield {url1, url2, null, null}.
            String[] tags = new String[4];
            for (int i = 0; i < books.size() && i < 4; i++) {
                BookShelfItemInfo info = (BookShelfItemInfo) books.get(i);
                if (info != null
                        && !TextUtils.isEmpty(info.url)) {
                    tags[i] = info.url;
                } else {
                    tags[i] = null;
                }
            }
            item.tags = tags;

            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Expects an array of arrays such as [[1,2],[3,4]]. Each inner array is opened here and read
     * by parsePoint's NUMBER branch, which takes x and y and skips extra numbers; with scale 2 the
     * example gives (2,4) and (6,8). The loop stops at the first element that is not an array, and
     * endArray then requires the outer array to be finished.
     */
    public static List parsePointsList(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();

        reader.beginArray();
        while (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();

        return points;
    }

    /**
     * Used for groups with no books. coverUrl is cleared so no book names show, and shareUrl
     * carries the empty-group text instead of a count.
     */
    public static ShelfGroupItem fillEmptyGroup(ShelfGroupItem item, GroupInfo groupInfo) {
        // 空内容的文件夹创建时间/更新时间都取自创建文件夹的时间
        Context ctx = TelreVoHelper.getAppContext();
        String strDesc = "";
        strDesc = ctx.getResources().getString(R.string.novel_shelf_group_empty_desc);
        item.updateTime = groupInfo.createTime;
        item.coverUrl = "";
        item.shareUrl = strDesc;

        return item;
    }

    public static AnimatableOpacity parseOpacity(JsonReader reader,
                                                 CompositionLogger logger) throws IOException {
        // Opacity values are read at scale 1, never dp-scaled.
        return new AnimatableOpacity(parseKeyframes(reader, logger, 1, OpacityValueFactory.INSTANCE));
    }

    /**
     * All three getters are static synchronized and share the class lock, so concurrent first
     * calls create only one default instance.
     */
    public static synchronized ActionHandler getPrimaryService() {
        if (primaryService == null) {
            primaryService = new DefaultHandler();
        }

        return primaryService;
    }

    /**
     * jilitype 1000 reports with "pay"/"payjili" and chapter status 1, 2000 with "ad"/"adjili" and
     * status 0, and 3000 with the caller's value, status -1, an empty chapter id and page
     * "qiandao". Any other code reports nothing.
     */
    public static void reportUnbackClick(int jilitype, String adtype, String gid, String value) {
        switch (jilitype){
            case 1000:
                reportAdEvent("unback", "click", adtype, "pay", "payjili", 1, gid, "encouragead");
                break;
            case 2000:
                reportAdEvent("unback", "click", adtype, "ad", "adjili", 0, gid, "encouragead");
                break;
            case 3000:
                reportAdEvent("unback", "click", adtype, value, "adjili", -1, "", "qiandao");
                break;
        }
    }

    /**
     * Same lazy pattern as getPrimaryService, with DefaultBrowserHook as the default.
     */
    public static synchronized BrowserHook getSecondaryService() {
        if (secondaryService == null) {
            secondaryService = new DefaultBrowserHook();
        }

        return secondaryService;
    }

    /**
     * Turns the activity window into a bottom panel: full width, height equal to the screen height
     * minus the novel_dimens_147dp dimension, anchored at the bottom, with the decor view's
     * padding removed. A 2340 px screen with that dimension at 441 px gives a 1899 px window.
     * Window errors are printed and ignored.
     */
    public static void adjustDialogWindow(Activity activity) {
        if (activity != null) {
            try {
                Window window = activity.getWindow();
                if (window != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = DensityUtils.getScreenHeight()
                            - activity.getResources().getDimensionPixelSize(R.dimen.novel_dimens_147dp);
                    lp.gravity = Gravity.BOTTOM;
                    window.setAttributes(lp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lazy pattern as getPrimaryService, with DefaultLaunchHook as the default.
     */
    public static synchronized LaunchHook getTertiaryService() {
        if (tertiaryService == null) {
            tertiaryService = new DefaultLaunchHook();
        }

        return tertiaryService;
    }

    /**
     * Acts only when the container holds exactly one child and that child implements
     * InnerAdLifecycle; any other container is left alone.
     */
    public static void stopChildAnimation(ViewGroup adContainer) {
        if (adContainer != null) {
            int count = adContainer.getChildCount();
            if (count == 1) {
                View childAv = adContainer.getChildAt(0);
                if (childAv != null) {
                    if (childAv instanceof InnerAdLifecycle) {
                        ((InnerAdLifecycle) childAv).pauseAnimation();
                    }
                }
            }
        }
    }

    /**
     * Single-object form: the temp-free deadline and book type are written straight to their
     * stores instead of into caller-supplied maps.
     */
    public static OnlineBookInfo parseBookInfo(JSONObject jsonOb) {
        return parseBookInfoDetail(jsonOb, null, null);
    }

    /**
     * Registers the receiver in two places: in DataChannelRegistry, which isReceiverRegistered
     * reads, and with LocalBroadcastManager for broadcasts whose action equals receiver.action.
     */
    public static void registerDataReceiver(NovelJsReceiver receiver) {
        // add into Registry
        Application app = AppContextProvider.getApplication();
        DataChannelRegistry.instance.register(receiver);
        IntentFilter filter = new IntentFilter();
        // The filter holds only receiver.action, so sendBroadcastData reaches this receiver only
        // when its action string matches exactly.
        filter.addAction(receiver.action);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        if (DataChannelConfig.debug) {
            String logHead = "Registry registerWebReceiver ## ";
            Log.d("dataChannelTag", logHead + receiver.toString());
        }
    }

    /** Takes the receiver off the data channel: out of DataChannelRegistry and LocalBroadcastManager. */
    public static void unregisterDataReceiver(NovelJsReceiver receiver) {
        DataChannelRegistry.instance.unregister(receiver);
        LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).unregisterReceiver(receiver);
    }

    /**
     * Builds an OnlineBookInfo from one book JSON. When the two maps are given, the temp-free
     * deadline and book type are collected into them keyed by gid; when they are null, both values
     * are saved at once. Null input gives null. On an exception the method returns whatever it had
     * built, which is null if the failure came before construction.
     */
    public static OnlineBookInfo parseBookInfoDetail(JSONObject jsonOb, LongSparseArray<Long> temFreeDeadline, LongSparseArray<String> bookType) {
        if (jsonOb == null) {
            return null;
        }
        OnlineBookInfo bookInfo = null;
        try {
            long gid = CommentCache.parseGid(jsonOb.optString("gid"));
            String lastChapterTitle = jsonOb.optString("lastchaptitle");
            long lastUpdateTime = jsonOb.optLong("lastupdate");
            String iconName = jsonOb.optString("coverImage");
            String downloadInfo = jsonOb.optString("downloadInfo");
            String shujidingyue = jsonOb.optString("status");
            String allChapterCount = jsonOb.optString("chapter_count");
            String localChapterIndex = jsonOb.optString("last_chapter_index");
            String bookName = null;
            if (jsonOb.has("name")) {
                bookName = jsonOb.optString("name");
            }
            int contentType = -1;
            if (jsonOb.has("type")) {
                contentType = jsonOb.optInt("type", -1);
            }

            // 限免类型小说，更新本地数据库中的限免字段
            long deadline = jsonOb.optLong("temp_free_deadline") * 1000L;
            // temp_free_deadline is read in seconds and stored in milliseconds, so 3600 becomes
            // 3,600,000. A value of 0, or a missing key, becomes -1.
            long value = deadline == 0 ? -1 : deadline;
            if (temFreeDeadline == null) {
                FennoVexManager.getInstance().saveTempFreeTime(gid, value);
            } else {
                temFreeDeadline.put(gid, Long.valueOf(value));
            }
            bookInfo = new OnlineBookInfo(gid, lastChapterTitle, lastUpdateTime, iconName);
            if (!TextUtils.isEmpty(bookName)) {
                bookInfo.novelName = bookName;
            }

            if (jsonOb.has("is_free")) {
                bookInfo.extraId = jsonOb.optBoolean("is_free") ? "1" : "0";
            }

            // How contentType is chosen: a "type" of 1 or 2 is kept unless "content_type" is
            // present, which overrides it. Any other "type", or none, takes "content_type", which
            // optInt turns into 0 when absent. Type 1 alone gives 1, type 1 with content_type 2
            // gives 2, and type 3 alone gives 0.
            if (contentType == 1 || contentType == 2) {
                bookInfo.contentType = contentType;
            }
            if (!TextUtils.isEmpty(downloadInfo)) {
                bookInfo.downloadInfo = downloadInfo;
            }

            if (jsonOb.has("content_type") || (contentType != 1 && contentType != 2)) {
                bookInfo.contentType = jsonOb.optInt("content_type");
            }
            // extraInfo packs the status, chapter_count and last_chapter_index strings through
            // VelroRaAuthHelper.buildStatusJson, with an empty first argument.
            bookInfo.extraInfo = VelroRaAuthHelper.buildStatusJson("", shujidingyue, allChapterCount, localChapterIndex);
            if (bookType == null) {
                CommonUtils.putBookType(bookInfo.gId + "", jsonOb.optString("book_type"));
            } else {
                bookType.put(gid, jsonOb.optString("book_type"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    public static BannerAdConfig getBannerAdConfig(boolean isLegal) {
        // The show flag is read from NOVEL_SP_AD under the legal or illegal key chosen by isLegal;
        // a missing store or a false flag returns null.
        boolean canShow = false;
        SharedPreferences showSp = NovelPrefs.get("NOVEL_SP_AD").preferences;
        if (showSp != null) {
            canShow = showSp.getBoolean(isLegal ? "key_legal_banner_append_download_ad_can_show"
                    : "key_illegal_banner_append_download_ad_can_show", false);
        }
        if (!canShow) {
            return null;
        }
        SharedPreferences numSp = NovelPrefs.get("NOVEL_SP_AD").preferences;
        if (numSp != null) {
            numSp.getInt(isLegal ? "key_legal_banner_append_download_ad_max_num"
                    : "key_illegal_banner_append_download_ad_max_num", -1);
        }
        SharedPreferences daysSp = NovelPrefs.get("NOVEL_SP_AD").preferences;
        if (daysSp != null) {
            daysSp.getInt(isLegal ? "key_legal_banner_append_download_ad_max_days"
                    : "key_illegal_banner_append_download_ad_max_days", -1);
        }
        System.currentTimeMillis();
        return null;
    }

    public static void ignoreEmptyText(int pageType, String tag) {
        TextUtils.isEmpty(tag);
    }
    /**
     * The scheme follows isHttpsEnabled. The result is ConfigStore.getValue for SEARCH_BOX_HOST,
     * with the host of the matching scheme passed as its fallback argument.
     */
    public static String getSearchBoxHost() {
        String host = "http://api.example";
        host = isHttpsEnabled() ? "https://api.example" : host;
        return ConfigStore.getValue("SEARCH_BOX_HOST", host);
    }

    /**
     * Same jilitype mapping as reportUnbackClick, with source "back".
     */
    public static void reportBackClick(int jilitype, String adtype, String gid, String value) {
        switch (jilitype){
            case 1000:
                reportAdEvent("back", "click", adtype, "pay", "payjili", 1, gid, "encouragead");
                break;
            case 2000:
                reportAdEvent("back", "click", adtype, "ad", "adjili", 0, gid, "encouragead");
                break;
            case 3000:
                reportAdEvent("back", "click", adtype, value, "adjili", -1, "", "qiandao");
                break;
        }

    }

    /**
     * Returns the part before "|" only when the split yields exactly two parts. "a|b" gives "a"
     * and "a|b|c" gives null. "a|" also gives null, because String.split drops the trailing empty
     * string and leaves one part.
     */
    public static String splitFirstPart(String muluInfo) {
        if (TextUtils.isEmpty(muluInfo)) {
            return null;
        }

        String[] muluInfos = muluInfo.split("\\|");

        if (muluInfos != null) {
            if (muluInfos.length == 2) {
                return muluInfos[0];
            }
        }

        return null;
    }

    /**
     * status picks the same three argument sets as reportBackClick. Source "check" reports as
     * "adurl" and "download" as "download"; any other or empty source, or an unknown status,
     * reports nothing.
     */
    public static void reportAdAction(int status, String adtype, String gid, String source, String value) {
        switch (status) {
            case 1000:
                if (!TextUtils.isEmpty(source)) {
                    if ("check".equals(source)){
                        reportAdEvent("adurl", "click", adtype, "pay", "payjili", 1, gid, "encouragead");
                    }else if("download".equals(source)){
                        reportAdEvent("download", "click", adtype, "pay", "payjili", 1, gid, "encouragead");
                    }
                }
                break;
            case 2000:
                if (!TextUtils.isEmpty(source)) {
                    if ("check".equals(source)) {
                        reportAdEvent("adurl", "click", adtype, "ad", "adjili", 0, gid, "encouragead");
                    }else if ("download".equals(source)) {
                        reportAdEvent("download", "click", adtype, "ad", "adjili", 0, gid, "encouragead");
                    }
                }
                break;
            case 3000:
                if (!TextUtils.isEmpty(source)) {
                    if ("check".equals(source)){
                        reportAdEvent("adurl", "click", adtype, value, "adjili", -1, "", "qiandao");
                    }else if ("download".equals(source)) {
                        reportAdEvent("download", "click", adtype, value, "adjili", -1, "", "qiandao");
                    }
                }
                break;
        }
    }

    /**
     * Selects the GroupInfo entries whose gidList is empty, that is, groups holding no gids;
     * sortAndGroupShelf adds these as empty groups. A null list throws on size().
     */
    public static List filterUnnamedBooks(List groupDatas) {
        List items = new ArrayList();
        if (groupDatas.size() != 0) {
            Iterator iterator = groupDatas.iterator();

            while (iterator.hasNext()) {
                GroupInfo item = (GroupInfo) iterator.next();
                if (TextUtils.isEmpty(item.gidList)) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Calls hidden Activity methods by reflection. It reads the activity's options via
     * getActivityOptions, finds the nested Activity class whose simple name contains
     * TranslucentConversionListener, builds a dynamic proxy of it that forwards to a
     * TranslucentInvocationHandler wrapping callback, and invokes convertToTranslucent with the
     * proxy and options. Any Throwable, including a missing method or class, ends in
     * setTranslucent(false), which requires callback to be a PanelTranslucentListener for the
     * cast.
     */
    public static void setTranslucentCompat(Activity activity,
                                            final TranslucentCallback callback) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // If several nested classes match, the last one found wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            TranslucentInvocationHandler invocationHandler = new TranslucentInvocationHandler(callback);
            Object proxy = Proxy.newProxyInstance(Activity.class.getClassLoader(),
                    new Class[]{translucentConversionListenerClazz}, invocationHandler);
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, proxy, options);


        } catch (Throwable t) {
            if (callback != null) {
                ((PanelTranslucentListener) callback).setTranslucent(false);
            }
        }
    }

    /**
     * Rotation keyframes are read at scale 1.0.
     */
    public static AnimatableRotation parseRotation(JsonReader reader, CompositionLogger logger) throws IOException {
        return new AnimatableRotation(parseKeyframes(reader, logger, 1.0f, RotationValueFactory.INSTANCE));
    }

    /**
     * The transparent color is set first, then setHalfScreenBackground replaces the background
     * with the day or night half-screen drawable.
     */
    public static void setTransparentRoot(Activity activity, boolean isNightMode) {
        if (activity != null) {
            View rootView = activity.findViewById(R.id.root_container);
            if (rootView != null) {
                rootView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_transparent));
                setHalfScreenBackground(rootView, isNightMode);
            }
        }
    }

    public static void openShelfGroupSelect(Context context) {
        Intent intent = new Intent(context, NovelShelfGroupSelectActivity.class);
        if (context instanceof Activity) {
            // The picked group comes back to the caller's onActivityResult.
            ((Activity) context).startActivityForResult(intent, 102);
        } else {
            // A non-Activity context cannot start an activity for a result, and it needs
            // FLAG_ACTIVITY_NEW_TASK to start one at all.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openCreateShelfGroup(Context context, int type) {
        Intent groupIntent = new Intent(context, NovelShelfCreateGroupActivity.class);
        groupIntent.putExtra("is_create_group", true);
        groupIntent.putExtra("from", type);
        groupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(groupIntent);
    }

    /**
     * Sends a click event with the current book id nested as an object under "ext", under event id
     * "753", after translateValue. Nothing is sent when getManager() returns null. reportShowEvent
     * builds the same payload with type "show".
     */
    public static void reportClickEvent(String page, String ext) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("source", ext);
            obj.put("type", "click");
            obj.put("page", page);
            obj.put("from", "novel");
            obj.put("value", "");
            JSONObject extobj = new JSONObject();
            extobj.put("gid", String.valueOf(NovelUtility.getCurrentBookId()));
            obj.put("ext", extobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter novelstat = NovelStatUtils.getDefaultStatManager();
        String jsString = novelstat.translateValue(obj.toString());
        if (novelstat.getManager() != null) {
            novelstat.getManager().onEvent("753", jsString);
        }
    }

    /**
     * Tints with the theme cover-layer color in SRC_ATOP mode. An alpha in 0..254 scales the
     * color's own alpha: a color alpha of 128 with alpha 51 gives 128*51/255 = 25 by integer
     * division. An alpha of 255 or out of range leaves the color unchanged.
     */
    public static void tintDrawable(Context context, Drawable drawable, int alpha) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (context == null || drawable == null) {
            return;
        }
        int color = getCoverLayerColor();
        if (alpha >= 0 && alpha < 255) {
            color = Color.argb((Color.alpha(color) * alpha) / 255, Color.red(color), Color.green(color), Color.blue(color));
        }
        // Animated drawables take the filter as value callbacks registered on KeyPath("**"): first
        // a NullFilterProvider, then a ColorFilterProvider holding the new filter. Plain drawables
        // get setColorFilter directly.
        if (drawable instanceof AnimatedDrawable) {
            AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
            animatedDrawable.addValueCallback(new KeyPath("**"), PropertyKeys.COLOR_FILTER, new NullFilterProvider());
            PorterDuffColorFilter filter = new PorterDuffColorFilter(color, mode);
            animatedDrawable.addValueCallback(new KeyPath("**"), PropertyKeys.COLOR_FILTER, new ColorFilterProvider(filter));
        }
        else {
            drawable.setColorFilter(color, mode);
        }
    }

    /**
     * 获取蒙层颜色值
     */
    public static int getCoverLayerColor() {
        return NovelUtil.getThemeColor(R.color.ui_cover_layer_color);
    }

    /**
     * Picks a uniformly random element using a new Random for each call. A null or empty list
     * gives null, as does any exception from get.
     */
    public static Object pickRandom(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        try {
            Random random = new Random();
            int index = random.nextInt(list.size());
            return list.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the group id and name, the edit flag, and the caller's list position and top offset
     * as extras, and starts the screen in a new task.
     */
    public static void openShelfGroup(Context context, String datKey, String datValue, boolean isCanEdit, int currentPos, int currentTop) {
        Intent intent = new Intent(context, NovelShelfGroupActivity.class);
        intent.putExtra("group_id", datKey);
        intent.putExtra("group_name", datValue);
        intent.putExtra("from_group_edit", isCanEdit);
        intent.putExtra("list_current_position", currentPos);
        intent.putExtra("list_current_top", currentTop);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String ensureInitialized() {
        new ActionCode();
        return null;
    }

    public static void handleAdClick(Context context, AdPageType adPageType, String gid, String cid){
         if (ReaderManager.getInstance(context).columnMode == 2 || ReaderManager.getInstance(context).columnMode == 1) {
             DownloadEvent event = DownloadEvent.CLICK;
         }
    }

    /**
     * Maps the short style names that mapAdType produces to coarse types: small, large and three
     * give "common"; their Download forms give "commondownload"; the horizontal or Vertical video
     * forms give "video" or "videodownload". Anything else gives null.
     */
    public static String mapLegacyAdStyle(String style){
        if (TextUtils.isEmpty(style)) {
            return null;
        }

        if ("small".equals(style)
                || "large".equals(style)
                || "three".equals(style)) {
            return "common";
        }

        if ("smallDownload".equals(style)
                || "largeDownload".equals(style)
                || "threeDownload".equals(style)) {
            return "commondownload";
        }

        if ("largeVideo".equals(style)
                || "largeVideoVertical".equals(style)) {
            return "video";
        }

        if ("largeVideoDownload".equals(style)
                || "largeVideoDownloadVertical".equals(style)) {
            return "videodownload";
        }
        return null;
    }

    public static void handleAdEvent(Context context, AdPageType adPageType, AdClickArea adClickArea, String gid) {
        if (ReaderManager.getInstance(context).columnMode == 2 || ReaderManager.getInstance(context).columnMode == 1) {
            DownloadEvent event = DownloadEvent.CLICK;
        }
    }

    /**
     * Float arrays are dp-scaled, like sizes in parseSizeProperty.
     */
    public static AnimatableFloatList parseFloatArray(JsonReader reader,
                                                      CompositionLogger logger)
            throws IOException {
        List animatable = parseKeyframes(reader, logger, DpScale.getScale(), FloatArrayValueFactory.INSTANCE);
        return new AnimatableFloatList(animatable);
    }

    public static void logAdEvent(Context context, novel.sdk.ad.ubc.event.type.StatActionType actionType, AdPageType adPageType, String gid) {
         if (ReaderManager.getInstance(context).columnMode != 2) {
            int columnMode = ReaderManager.getInstance(context).columnMode;
         }
    }

    public static void reportShowEvent(String page, String source){
        JSONObject obj = new JSONObject();
        try {
            obj.put("source", source);
            obj.put("type", "show");
            obj.put("page", page);
            obj.put("from", "novel");
            obj.put("value", "");
            JSONObject extobj = new JSONObject();
            extobj.put("gid", String.valueOf(NovelUtility.getCurrentBookId()));
            obj.put("ext", extobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter novelstat = NovelStatUtils.getDefaultStatManager();
        String jsString = novelstat.translateValue(obj.toString());
        if (novelstat.getManager() != null) {
            novelstat.getManager().onEvent("753", jsString);
        }
    }

    /**
     * isCreate sends "from" 0, otherwise 1. With isResult the screen opens for request code 101,
     * but only from an Activity; a non-Activity context with isResult starts nothing. Without
     * isResult the screen starts in a new task.
     */
    public static void openShelfGroupEdit(Context context, boolean isCreate, boolean isResult, String datKey, String datValue) {
        Intent intent = new Intent(context, NovelShelfGroupEditActivity.class);
        intent.putExtra("from", isCreate ? 0 : 1);
        intent.putExtra("group_id", datKey);
        intent.putExtra("group_name", datValue);

        if (isResult) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Detaches the view when its parent is a ViewGroup. Adding a view that still has a parent to
     * another container throws IllegalStateException.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
    public static String passThrough(String key) {
        new ActionCode();
        return key;
    }

    /**
     * Converts one sRGB channel in 0..1 to linear light with the standard sRGB curve: c/12.92 up
     * to 0.04045, otherwise ((c + 0.055) / 1.055)^2.4. 0.5 gives about 0.214; gammaEncode is the
     * inverse.
     */
    public static float srgbToLinear(float srgb) {
        if (srgb <= 0.04045f) {
            return srgb / 12.92f;
        }

        return (float) Math.pow((srgb + 0.055f) / (1 + 0.055f), 2.4f);
    }

    /**
     * 设置半屏背景
     */
    public static void setHalfScreenBackground(View view, boolean isNightMode) {
        if (view != null) {
            if (isNightMode) {
                view.setBackgroundResource(R.drawable.novel_half_screen_background_night);
            } else {
                view.setBackgroundResource(R.drawable.novel_half_screen_background);
            }
        }
    }

    /**
     * Groups shelf books by their stored shelf groups. buildIdMap maps gid to groupId from the
     * account's groups, and each book is matched by gid or, failing that, by title. Unmatched
     * books stay top-level with count 0, while matched ones collect into one ShelfGroupItem per
     * groupId. Each collected group is then completed by loadShelfGroup, groups with an empty
     * gidList are added as empty groups, and the mixed list is sorted with the shelf comparator.
     * Null input gives null; an exception returns the list built so far.
     */
    public static List sortAndGroupShelf(List groups) {
        if (groups == null) {
            return null;
        }
        List items = new ArrayList();
        HashMap<String, ShelfGroupItem> groupBy = new HashMap<>();
        try {
            String accountUid = NovelUtility.getDefaultEmpty();
            List gidList = FennoVexGroupManager.getInstance().getAllGroupsByUid(accountUid);
            HashMap groupIds = buildIdMap(gidList);
            Iterator iterator = groups.iterator();

            while (iterator.hasNext()) {
                BookShelfItemInfo item = (BookShelfItemInfo) iterator.next();
                // The map keys are strings, so the numeric gid is concatenated with "" before the
                // lookup.
                String groupId = (String) groupIds.get(item.gid + "");
                // The title fallback matches only when a gidList entry equals the book's title
                // text.
                if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(item.title)) {
                    groupId = (String) groupIds.get(item.title);
                }
                if (TextUtils.isEmpty(groupId)) {
                    item.count = 0;
                    items.add(item);
                } else {
                    ShelfGroupItem shelfGroupItem;
                    // groupBy holds one item per groupId; the put below stores a newly created
                    // item or rewrites the same existing one.
                    if (groupBy.containsKey(groupId)) {
                        shelfGroupItem = groupBy.get(groupId);
                    } else {
                        shelfGroupItem = new ShelfGroupItem(groupId);
                    }
                    item.count = 1;
                    if (shelfGroupItem.books == null) {
                        shelfGroupItem.books = new ArrayList();
                    }
                    shelfGroupItem.books.add(item);
                    groupBy.put(groupId, shelfGroupItem);
                }
            }

            Iterator groupIterator = groupBy.keySet().iterator();

            while (groupIterator.hasNext()) {
                String groupKey = (String) groupIterator.next();
                // A group whose GroupInfo cannot be found comes back null and is left out,
                // together with the books collected for it.
                ShelfGroupItem result = loadShelfGroup(groupKey, groupBy.get(groupKey));
                if (result != null) {
                    items.add(result);
                }
            }

            // Groups with no gids never got a groupBy entry above, so they are added here from a
            // fresh item, which loadShelfGroup fills through fillEmptyGroup when it has no books.
            List emptyGroups = filterUnnamedBooks(gidList);
            if (emptyGroups.size() != 0) {
                Iterator emptyIterator = emptyGroups.iterator();

                while (emptyIterator.hasNext()) {
                    GroupInfo groupInfo = (GroupInfo) emptyIterator.next();
                    ShelfGroupItem groupItem = loadShelfGroup(groupInfo.groupId, null);
                    if (groupItem != null) {
                        items.add(groupItem);
                    }
                }
            }

            Collections.sort(items, FennoVexManager.getInstance().sortComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Delegates to StringUtils.interpolate with the argument layout that evaluateColor uses for
     * each channel: end value, start value, fraction, start value.
     */
    public static float lerp(float start, float stop, float progress) {
        return StringUtils.interpolate(stop, start, progress, start);
    }


    /**
     * Counterpart of stopChildAnimation, with the same condition of a single child that implements
     * InnerAdLifecycle.
     */
    public static void startChildAnimation(ViewGroup adContainer) {
        if (adContainer != null) {
            int count = adContainer.getChildCount();
            if (count == 1) {
                View childAv = adContainer.getChildAt(0);
                if (childAv != null) {
                    if (childAv instanceof InnerAdLifecycle) {
                        ((InnerAdLifecycle) childAv).resumeAnimation();
                    }
                }
            }
        }

    }

    /**
     * Sizes are dp-scaled.
     */
    public static AnimatableSize parseSizeProperty(
            JsonReader reader,
            CompositionLogger logger) throws IOException {
        List animatable = parseKeyframes(reader, logger, DpScale.getScale(), SizeValueFactory.INSTANCE);
        return new AnimatableSize(animatable);
    }

    /**
     * Floor modulo on the integer parts: both floats are truncated toward zero first, so 7.9 mod 3
     * uses 7. Java's / truncates, so when the signs differ and there is a remainder the quotient
     * is lowered by one. For x = -7, y = 3: r = -2, then -3, giving -7 - (-9) = 2 where % gives
     * -1. A y between -1 and 1 truncates to 0 and the division throws ArithmeticException.
     */
    public static int floorMod(float x, float y) {
        int fx = (int) x;
        int fy = (int) y;
        int r = fx / fy;
        // if the signs are different and modulo not zero, round down
        if ((fx ^ fy) < 0 && (r * fy != fx)) {
            r--;
        }
        return fx - r * fy;
    }

    /**
     * 使用lottie加载动画，失败时显示默认图片
     */
    public static void playLottieAnimation(
            LottieAnimationView animationView,
            String data,
            String path,
            float speed,
            int cycles,
            int defaultResId,
            Animator.AnimatorListener animatorListener) {
        // Any exception while setting up or starting the animation falls back to the static
        // defaultResId image. OutOfMemoryError is caught separately; it requests a garbage
        // collection and then shows the same fallback.
        try {
            animationView.setAnimation(data);
            animationView.setRepeatCount(cycles);
            animationView.setSpeed(speed);
            // 动画中引用图片资源
            animationView.setImageAssetsFolder(path);
            if (null != animatorListener) {
                animationView.addAnimatorListener(animatorListener);
            }

            animationView.playAnimation();
        } catch (Exception e) {
            animationView.setImageResource(defaultResId);
        } catch (OutOfMemoryError e) {
            System.gc();
            animationView.setImageResource(defaultResId);
        }
    }

    /**
     * Reads a position object in either of two forms: "k" with combined point keyframes via
     * parseShapeProperty, or separate "x" and "y" float properties scaled by DpScale. When "k" is
     * present it wins and any x or y is discarded. Otherwise a SplitPosition of x and y is
     * returned, in which a missing axis, or one given as an expression, stays null. String values
     * count as expressions: they are skipped, and one warning is logged after the loop.
     */
    public static AnimatablePosition parsePositionProperty(JsonReader reader, CompositionLogger logger) throws IOException {
        AnimatableFloat x = null;
        AnimatableFloat y = null;
        AnimatableTransform keyframes = null;

        boolean isExpression = false;

        reader.beginObject();
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "x":
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        isExpression = true;
                    } else {
                        x = parseAnimatableFloat(reader, logger, true);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        reader.skipValue();
                        isExpression = true;
                    } else {
                        y = parseAnimatableFloat(reader, logger, true);
                    }
                    break;
                case "k":
                    keyframes = parseShapeProperty(reader, logger);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (isExpression) {
            logger.warn("Lottie doesn't support expressions.");
        }

        if (keyframes != null) {
            return keyframes;
        }

        return new SplitPosition(x, y);
    }

    /**
     * 在线性颜色空间中按比例插值两个ARGB颜色
     */
    public static int evaluateColor(float fraction, int startValue, int endValue) {
        // Channels are unpacked from the ARGB int by shifting and masking. RGB moves into linear
        // light before interpolation and is gamma-encoded back afterwards, while alpha is
        // interpolated directly. 0x80FF0000 gives alpha 128/255 (about 0.502) and red 1.0, which
        // stays 1.0 in linear space.
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = srgbToLinear(((startValue >> 16) & 0xff) / 255.0f);
        float startG = srgbToLinear(((startValue >> 8) & 0xff) / 255.0f);
        float startB = srgbToLinear((startValue & 0xff) / 255.0f);
        float endR = srgbToLinear(((endValue >> 16) & 0xff) / 255.0f);
        float endG = srgbToLinear(((endValue >> 8) & 0xff) / 255.0f);
        float endB = srgbToLinear((endValue & 0xff) / 255.0f);
        float a = StringUtils.interpolate(((endValue >> 24) & 0xff) / 255.0f, startA, fraction, startA);
        float r = StringUtils.interpolate(endR, startR, fraction, startR);
        float g = StringUtils.interpolate(endG, startG, fraction, startG);
        float b = StringUtils.interpolate(endB, startB, fraction, startB);
        r = gammaEncode(r) * 255.0f;
        g = gammaEncode(g) * 255.0f;
        b = gammaEncode(b) * 255.0f;
        // Each channel is rounded and packed back. An alpha of 128 or more sets the sign bit,
        // which is the normal form of an ARGB int.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    /**
     * 使用lottie加载动画
     * @param animationView view
     * @param data  文件
     * @param path 文件夹
     */
    public static void playLottieDefault(LottieAnimationView animationView,
                                         String data, String path, int defaultResId) {
        // Uses speed 1, repeat count -1 and no listener; errors show defaultResId as in
        // playLottieAnimation.
        playLottieAnimation(animationView, data, path, 1f, -1,defaultResId,null);
    }

    /**
     * With a logged-in account uid, lastCopiedUid in the shelfgroup preferences is cleared and
     * AnonymousGroupMergeTask runs; with no uid, AnonymousGroupCopyTask runs instead. Both tasks
     * go through NovelStatUtils.executeNamedTask with 1 as the last argument.
     */
    public static void mergeShelfOnLogin() {
        if (!TextUtils.isEmpty(NovelUtility.getAccountUid())) {
            // 登录
            SharedPreferences.Editor spEditor = TelreVoHelper.getAppContext().
                    getSharedPreferences("shelfgroup", Context.MODE_PRIVATE).edit();
            spEditor.putString("lastCopiedUid", "");
            spEditor.apply();
            NovelStatUtils.executeNamedTask(new AnonymousGroupMergeTask(), "mergeAnoToCurWhenLogin", 1);
        } else {
            // 注销
            NovelStatUtils.executeNamedTask(new AnonymousGroupCopyTask(), "copyLastToAniWhenLogout", 1);
        }
    }

    /**
     * Reads an [r, g, b, ...] array of 0..1 doubles, scaling by 255 and truncating, so [1, 0.5, 0]
     * gives red 255, green 127 and blue 0. A fourth or later value is skipped, and the result is
     * fully opaque.
     */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /**
     * An empty url loads nothing and leaves the view unchanged; parse or loader exceptions are
     * only logged.
     */
    public static void loadImage(NovelContainerImageView imageView, String iconUrl, int defaultId) {
        try {
            if (!TextUtils.isEmpty(iconUrl)) {
                Uri uri = Uri.parse(iconUrl);
                ImageLoader.getInstance().display(uri, imageView, defaultId);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Chains keyframes so that each ends where the next one starts. Start frames 0, 10 and 20 give
     * end frames 10 and 20 to the first two, and the last keeps its own. A last keyframe with a
     * null startValue is then removed. The list must hold at least one keyframe, since get(size -
     * 1) runs outside the try.
     */
    public static void linkKeyframes(List keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe2 keyframe = (Keyframe2) keyframes.get(i);
            Keyframe2 nextKeyframe = (Keyframe2) keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;
        }
        Keyframe2 lastKeyframe = (Keyframe2) keyframes.get(size - 1);
        if (lastKeyframe.startValue == null) {
            try {
                keyframes.remove(size - 1);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expanded menus animate for 240 ms and collapsed ones for 200 ms.
     */
    public static long getMenuAnimDuration(BaseMenuView baseMenuView) {
        long duration;
        if (baseMenuView.isExpanded()) {
            duration = 240;
        } else {
            duration = 200;
        }
        return duration;
    }

    // 传入非空标记时抛出异常
    public static void handleMarker(ReaderMarker marker) {
        // throw null raises a NullPointerException, so any non-null marker makes this method
        // throw, and a null marker returns normally.
        if (marker != null) {
            throw null;
        }
    }

    /**
     * 判断点击事件是否快速, 500毫秒内只处理1次
     *
     * @return true:是，false:不是
     */
    public static boolean isRapidClick() {
        // lastClickTime is static and shared by every caller, and it moves only on accepted
        // clicks, so the 500 ms window counts from the last accepted click. Clicks at 0, 300 and
        // 600 ms are accepted, rejected and accepted. A zero or negative difference, from the same
        // millisecond or a clock set back, counts as not rapid. Nothing locks the read and the
        // update.
        boolean isRapid = false;
        long curtime = System.currentTimeMillis();
        if (curtime - lastClickTime > 0 && curtime - lastClickTime < 500) {
            isRapid = true; // 连续点击，默认不处理
        } else {
            lastClickTime = curtime;
        }
        return isRapid;
    }

    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    /**
     * Runs task after delayInMillis on one of two executors. A null task is logged and dropped,
     * and a priority outside 0..3 is logged and replaced by 3. ExecutorConfig.init() runs before
     * ENABLED is read. When enabled, the shared scheduler receives only the task and the delay, so
     * operType and priority have no effect there. Otherwise SerialExecutor receives the priority
     * and a name built by buildExecutorName with the "elastic_" prefix.
     */
    public static void executeDelayed(Runnable task, String operType, int priority, long delayInMillis) {
        if (task == null) {
            String msg = "received a null task ";
            Log.w("ExecutorUtilsExt", msg);
            return;
        }

        // 检验priority的合法性
        if (priority != 0 && priority != 1
                && priority != 2 && priority != 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }

        ExecutorConfig.init();

        if (ExecutorConfig.ENABLED.get()) {
            ExecutorHolder.getInstance().scheduler.schedule(task, delayInMillis, TimeUnit.MILLISECONDS);
        } else {
            final String name = buildExecutorName(operType, "elastic_");
            SerialExecutor.getInstance().post(task, name, priority, delayInMillis);
        }
    }

    public static boolean shouldSkipAd() {
        new ActionCode();
        return false;
    }

    /**
     * Accepts three shapes. An array [x, y, ...] is opened and closed here. An object with "x" and
     * "y", each a number or an array read by parseFloatValue, gives 0 for a missing key. Bare
     * numbers inside an array the caller already opened leave the closing bracket to the caller.
     * Extra values are skipped and both coordinates are multiplied by scale; any other token
     * throws IllegalArgumentException.
     */
    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.peek() != JsonToken.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            case BEGIN_OBJECT:
                reader.beginObject();
                float x2 = 0;
                float y2 = 0;
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "x":
                            x2 = parseFloatValue(reader);
                            break;
                        case "y":
                            y2 = parseFloatValue(reader);
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x2 * scale, y2 * scale);
            case NUMBER:
                float x3 = (float) reader.nextDouble();
                float y3 = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x3 * scale, y3 * scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /**
     * An adtype of 0 reports nothing. Unlike reportClickEvent, ext is stored as a JSON string
     * rather than a nested object, and the event id is "686".
     */
    public static void reportReaderEvent(String expose, int adtype, String gid) {
        if (adtype == 0) { // 0不上报
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", "novel");
            obj.put("page", "reader");
            obj.put("value", expose);
            JSONObject exts = new JSONObject();
            exts.put("gid", gid);
            obj.put("ext", exts.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter novelstat = NovelStatUtils.getDefaultStatManager();
        String jsString = novelstat.translateValue(obj.toString());
        if (novelstat.getManager() != null) {
            novelstat.getManager().onEvent("686", jsString);
        }

    }

    /**
     * Starts from key_box_use_https, which defaults to true. If HTTPS is on and the temporary-HTTP
     * value is non-zero, HTTPS applies again only once at least 518400000 ms (6 days) separate now
     * from key_last_tmp_http_ts in either direction, so 2 days after that timestamp the answer is
     * still false. A SERACHBOX_USE_HTTPS string in ConfigStore.values, when present, overrides
     * everything through Boolean.parseBoolean, where anything but "true" in any case means false.
     */
    public static boolean isHttpsEnabled() {
        SharedPreferences httpsSp = AppConfig.getInstance().mSp;
        boolean useHttps = httpsSp == null ? true : httpsSp.getBoolean("key_box_use_https", true);
        if (useHttps) {
            AppConfig settings = AppConfig.getInstance();
            SharedPreferences tmpSp = settings.mSp;
            int tmpUseHttp = tmpSp == null ? 0 : tmpSp.getInt("key_tmp_use_http", 0);
            if (tmpUseHttp != 0) {
                SharedPreferences tsSp = settings.mSp;
                long lastTmpHttpTs = tsSp != null ? tsSp.getLong("key_last_tmp_http_ts", 0L) : 0L;
                useHttps = (Math.abs(System.currentTimeMillis() - lastTmpHttpTs) >= 518400000L);
            }
        }

        HashMap values = ConfigStore.values;
        if (values != null) {
            String ret = (String) values.get("SERACHBOX_USE_HTTPS");
            if (ret != null) {
                useHttps = Boolean.parseBoolean(ret);
            }
        }

        return useHttps;
    }

    /**
     * With a threadId the view is an InnerAdContainer holding the main post's ad on the left and
     * the reply's ad on the right, and each ad is built with the other post's topicId as its
     * adhash. Without a threadId only the main post's ad is built, with a null adhash. The result
     * may be null when createAdView rejects the post.
     */
    public static View buildNativeAdView(boolean isFree, boolean isVertical, ThreadDetail item) {
        if (item == null) return null;
        View adview;
        if (!TextUtils.isEmpty(item.threadId)) {
            PostData mainAd = item.mainPost;
            String mainAdTopic = item.replyPost != null ? item.replyPost.topicId : null;
            PostData replyAd = item.replyPost;
            String replyAdTopic = item.mainPost != null ? item.mainPost.topicId : null;// 交换

            View mainAdView = createAdView(isFree, isVertical, item, mainAd, mainAdTopic);
            View replyAdView = createAdView(isFree, isVertical, item, replyAd, replyAdTopic);

            InnerAdContainer container = new InnerAdContainer(isFree);
            adview = container;
            if (container.leftContainer != null && mainAdView != null) {
                container.leftContainer.addView(mainAdView);
            }
            if (container.rightContainer != null && replyAdView != null) {
                container.rightContainer.addView(replyAdView);
            }
        } else {
            adview = createAdView(isFree, isVertical, item, item.mainPost, null);
        }
        return adview;
    }

    /**
     * ubctype "1" fills the existing header item, "2" the footer item and "3" the existing body
     * item from rk_goods; other values change nothing. Each field is copied only when its key is
     * present, so earlier values survive a partial payload. The footer is created on demand, but
     * only when btn_content is non-empty. A null ubctype throws NullPointerException from the
     * string switch.
     */
    public static void parseAdButtonExtra(String ubctype, PanelState mPanelState, JSONObject rk_goods) {
        switch (ubctype) {
            case "1":
                if (mPanelState.headerItem != null) {
                    BookDetailItem bookDetailItem = mPanelState.headerItem;
                    if (rk_goods.has("btn_content")) {
                        bookDetailItem.btnContent = rk_goods.optString("btn_content");
                    }

                    if (rk_goods.has("tip_content")) {
                        String tip = rk_goods.optString("tip_content");
                        // tip_content becomes true only for the exact string "1".
                        bookDetailItem.tipContent = "1".equals(tip);
                    }

                    if (rk_goods.has("extInfo")) {
                        JSONObject infoJSON = rk_goods.optJSONObject("extInfo");
                        if (infoJSON != null) {
                            if (infoJSON.has("bookName")) {
                                bookDetailItem.bookName = infoJSON.optString("bookName");
                            }

                            if (infoJSON.has("author")) {
                                bookDetailItem.author = infoJSON.optString("author");
                            }

                            if (infoJSON.has("coverImage")) {
                                bookDetailItem.coverImage = infoJSON.optString("coverImage");
                            }

                            if (infoJSON.has("isInShelf")) {
                                int shelf = infoJSON.optInt("isInShelf");
                                bookDetailItem.inShelf = shelf == 1;
                            }

                            if (infoJSON.has("lastChapterName")) {
                                bookDetailItem.lastChapterName = infoJSON.optString("lastChapterName");
                            }

                            if (infoJSON.has("gid")) {
                                bookDetailItem.gid = infoJSON.optString("gid");
                            }

                            if (infoJSON.has("cardData")) {
                                infoJSON.optString("cardData");
                            }
                            if (infoJSON.has("removeToast")) {
                                boolean removeToast = infoJSON.optBoolean("removeToast");
                            }
                        }
                    }
                }
                break;
            case "2":
                if (!TextUtils.isEmpty(rk_goods.optString("btn_content"))) {
                    BookDetailItem footerItem = mPanelState.footerItem;
                    if (footerItem == null) {
                        footerItem = new BookDetailItem();
                        mPanelState.footerItem = footerItem;
                    }
                    if (rk_goods.has("btn_content")) {
                        footerItem.btnContent = rk_goods.optString("btn_content");
                    }

                    if (rk_goods.has("rule_doc")) {
                        footerItem.rule_doc = rk_goods.optString("rule_doc");
                    }

                    if (rk_goods.has("clicktype")) {
                        footerItem.clickType = rk_goods.optString("clicktype");
                    }
                }
                break;
            case "3":
                if (mPanelState.bodyItem != null) {
                    BookDetailItem bodyItem = mPanelState.bodyItem;
                    if (rk_goods.has("btn_content")) {
                        bodyItem.btnContent = rk_goods.optString("btn_content");
                    }

                    if (rk_goods.has("tip_content")) {
                        String tip = rk_goods.optString("tip_content");
                        bodyItem.tipContent = "1".equals(tip);
                    }
                    if (rk_goods.has("scheme")) {
                        bodyItem.scheme = rk_goods.optString("scheme");
                    }
                    if (rk_goods.has("extInfo")) {
                        JSONObject infoJSON = rk_goods.optJSONObject("extInfo");
                        if (infoJSON != null) {
                            if (infoJSON.has("bookName")) {
                                bodyItem.bookName = infoJSON.optString("bookName");
                            }

                            if (infoJSON.has("author")) {
                                bodyItem.author = infoJSON.optString("author");
                            }

                            if (infoJSON.has("coverImage")) {
                                bodyItem.coverImage = infoJSON.optString("coverImage");
                            }

                            if (infoJSON.has("lastChapterName")) {
                                bodyItem.lastChapterName = infoJSON.optString("lastChapterName");
                            }

                            if (infoJSON.has("gid")) {
                                bodyItem.gid = infoJSON.optString("gid");
                            }

                            if (infoJSON.has("cardData")) {
                                infoJSON.optString("cardData");
                            }
                            if (infoJSON.has("removeToast")) {
                                boolean removeToast = infoJSON.optBoolean("removeToast");
                            }
                            if (infoJSON.has("cid")) {
                                bodyItem.cid = infoJSON.optString("cid");
                            }
                            if (infoJSON.has("isLastChapter")) {
                                boolean isLast = infoJSON.optInt("isLastChapter") == 1;
                                bodyItem.lastChapter = isLast;
                            }
                            if (infoJSON.has("chapter")) {
                                bodyItem.chapter = infoJSON.optString("chapter");
                            }
                            if (infoJSON.has("free")) {
                                bodyItem.free = infoJSON.optInt("free");
                            }
                            if (infoJSON.has("from")) {
                                bodyItem.from = infoJSON.optString("from");
                            }
                            if (infoJSON.has("query")) {
                                bodyItem.query = infoJSON.optString("query");
                            }
                            if (infoJSON.has("slog")) {
                                bodyItem.slog = infoJSON.optString("slog");
                            }
                            // A body slog that parses as JSON supplies the panel's key from its
                            // "fromaction" field. A malformed slog is printed and leaves the key
                            // unchanged.
                            try {
                                if (!TextUtils.isEmpty(bodyItem.slog)) {
                                    JSONObject jsonObject = new JSONObject(bodyItem.slog);
                                    mPanelState.key = jsonObject.optString("fromaction");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Combines gid-to-groupId maps. When the signed-in account has no entries, or no one is signed
     * in, the anonymous map is returned alone. Otherwise the account's map is returned with
     * anonymous entries added only for gids it lacks, so the account's assignment wins on
     * conflict. The result may be null when both lists are absent.
     */
    public static HashMap mergeShelfMaps() {
        List anonylist = FennoVexGroupManager.getInstance().getAllGroupsByUid("anonymous");
        String uid = NovelUtility.getAccountUid();
        List lastAan = !TextUtils.isEmpty(uid) ? FennoVexGroupManager.getInstance().getAllGroupsByUid(uid) : null;
        HashMap anoid = buildIdMap(anonylist);
        HashMap lastid = buildIdMap(lastAan);
        if (lastid == null || lastid.size() == 0) {
            return anoid;
        }
        if (anoid != null && !anoid.isEmpty()) {
            Iterator iterator = anoid.keySet().iterator();

            while(iterator.hasNext()) {
                String id = (String)iterator.next();
                if (!lastid.containsKey(id)) {
                    lastid.put(id, anoid.get(id));
                }
            }
        }

        return lastid;
    }
    /**
     * Builds one ad view from the post's author data, choosing the presenter by style; a missing
     * post, author or style, or an unknown style, gives null. The handled styles are short names
     * that mapAdType returns. Up to three image urls come from the images list, and slots beyond
     * its size stay null. Each view gets an AdClickListener with the same isFree, isVertical,
     * item, post and adhash. The two download styles also get download info from buildAdInfo and
     * an InnerDownloadBinder over the app info and topicId.
     */
    public static View createAdView(boolean isFree, boolean isVertical, ThreadDetail item, PostData postData,
                                    String adhash) {
        if (postData == null || postData.author == null || TextUtils.isEmpty(postData.author.style)) {
            return null;
        }
        View currentView = null;
        AdData ad = postData.author;
        String style = ad.style;
        String title = ad.name;
        String body = ad.title;
        List imgs = ad.images;
        String icon = ad.userImage;
        String btn = ad.downloadUrl;
        String apkName = ad.apkName;
        String srcUrl = imgs != null && imgs.size() >= 1 ? (String) imgs.get(0) : null;
        String srcUrl1 = imgs != null && imgs.size() >= 2 ? (String) imgs.get(1) : null;
        String srcUrl2 = imgs != null && imgs.size() >= 3 ? (String) imgs.get(2) : null;
        AdInfo adInfo = ad.appInfo;
        switch (style) {
            case "threeDownload": {
                AdData.OperateInfo operateInfo3 = ad.operate;
                NovelCardPresenter novelCardPresenter = new NovelCardPresenter(isFree);
                novelCardPresenter.setDownloadMode(buildAdInfo(title, icon,
                                apkName, null, btn, postData.topicId, null))
                        .setAppName(title)
                        .setTitle(body)
                        .setImageUrl1(srcUrl)
                        .setImageUrl2(srcUrl1)
                        .setImageUrl3(srcUrl2)
                        .setListener(new AdClickListener(isFree, isVertical, item, postData,
                                adhash));
                AdDownloadItem adItem = new AdDownloadItem(adInfo, postData.topicId);
                novelCardPresenter.setVelroRaInnerDownloadHelper(new InnerDownloadBinder(adItem));
                currentView = novelCardPresenter;
                break;
            }
            case "largeDownload": {
                AdData.OperateInfo operateInfo1 = ad.operate;
                NovelDownloadPresenter downloadPresenter = new NovelDownloadPresenter(isFree);
                downloadPresenter.setDownloadInfo(buildAdInfo(title, icon,
                                apkName, null, btn, postData.topicId, null))
                        .setAppName(title)
                        .setTitle(body)
                        .setImageUrl(srcUrl)
                        .setListener(new AdClickListener(isFree, isVertical, item, postData,
                                adhash));
                AdDownloadItem adItem1 = new AdDownloadItem(adInfo, postData.topicId);
                downloadPresenter.setVelroRaInnerDownloadHelper(new InnerDownloadBinder(adItem1));
                currentView = downloadPresenter;
                break;
            }
            case "large":
                currentView = new VideoPresenter(isFree)
                        .setAppName(title)
                        .setTitle(body)
                        .setImageUrl(srcUrl)
                        .setListener(new AdClickListener(isFree, isVertical, item, postData,
                                adhash));
                break;
            case "small": {
                InnerSignPresenter signPresenter = new InnerSignPresenter(isFree);
                NovelAdInnerSignView signView = signPresenter.signView;
                if (signView != null) {
                    signView.setSignText(title).setOnSignClickListener(new SignViewListener(signPresenter));
                }
                NovelAdInnerTitleView titleView = signPresenter.titleView;
                if (titleView != null) {
                    titleView.setTitleText(body);
                }
                signPresenter.imageUrl = srcUrl;
                NovelContainerImageView imageView = signPresenter.imageView;
                if (imageView != null) {
                    AdImageLoader.loadImage(imageView, srcUrl, !signPresenter.nightMode);
                }
                signPresenter.listener = new AdClickListener(isFree, isVertical, item, postData,
                        adhash);
                currentView = signPresenter;
                break;
            }
            case "three":
                currentView = new InnerThreeAdView(isFree)
                        .setSignText(title)
                        .setTitle(body)
                        .setImageUrl1(srcUrl)
                        .setImageUrl2(srcUrl1)
                        .setImageUrl3(srcUrl2)
                        .setListener(new AdClickListener(isFree, isVertical, item, postData,
                                adhash));
                break;
            default:
                break;
        }

        return currentView;
    }

    /**
     * side selects the event id, "from" and "page". Side 1 uses id "753" and puts adslog unchanged
     * into "value". Sides 2 and 3 use id "1053", parse adslog as JSON, and put the page that
     * extractPage finds in its "slog" string, defaulting to "novel_encode" or "novel_hijack". Any
     * other side sends with an empty id and empty fields. A parse failure only logs a warning and
     * leaves "value" unset.
     */
    public static void reportPopupStat(String type, String ext, int side, String adslog) {
        String uid;
        JSONObject obj = new JSONObject();
        String refer;
        String key;
        if (side == 1) {
            uid = "753";
            refer = "reader_popup";
            key = "novel";
            if (!TextUtils.isEmpty(adslog)) {
                try {
                    obj.put("value", adslog);
                } catch (Exception e) {
                    Logger.logWarn("NovelNewStat");
                }
            }
        } else if (side == 2) {
            uid = "1053";
            key = "novel_encode";
            refer = "addshelfpop";
            if (!TextUtils.isEmpty(adslog)) {
                try {
                    JSONObject json = new JSONObject(adslog);
                    String slog = json.optString("slog", "");
                    String page = extractPage(slog, "novel_encode");
                    obj.put("value", page);
                } catch (Exception e) {
                    Logger.logWarn("NovelNewStat");
                }
            }
        } else if (side == 3) {
            uid = "1053";
            key = "novel_hijack";
            refer = "closechangdupop";
            if (!TextUtils.isEmpty(adslog)) {
                try {
                    JSONObject json = new JSONObject(adslog);
                    String slog = json.optString("slog", "");
                    String page = extractPage(slog, "novel_hijack");
                    obj.put("value", page);
                } catch (Exception e) {
                    Logger.logWarn("NovelNewStat");
                }
            }
        } else {
            uid = "";
            key = "";
            refer = "";
        }
        try {
            obj.put("from", key);
            obj.put("page", refer);
            obj.put("source", ext);
            obj.put("type", type);

            // Show events also carry ext.source: the current NovelEventReporter.getFrom() value
            // when it is one of the listed names, else "other". This ext is stored as a JSON
            // string.
            if (TextUtils.equals("show", type)) {
                JSONObject extobj = new JSONObject();
                String from = NovelEventReporter.getFrom();
                String exclude = "other";
                // && binds tighter than ||, so the emptiness check guards only the first
                // comparison; the outcome is the same, because TextUtils.equals handles null.
                if (!TextUtils.isEmpty(from) && TextUtils.equals(from, "aladin")
                        || TextUtils.equals(from, "feedtabnovel")
                        || TextUtils.equals(from, "kaiping")
                        || TextUtils.equals(from, "push")
                        || TextUtils.equals(from, "novelhijack")
                        || TextUtils.equals(from, "shelf")) {
                    exclude = from;
                }
                extobj.put("source", exclude);
                obj.put("ext", extobj.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter novelstat = NovelStatUtils.getDefaultStatManager();
        String jsString = novelstat.translateValue(obj.toString());
        if (novelstat.getManager() != null) {
            novelstat.getManager().onEvent(uid, jsString);
        }
    }

    /**
     * 创建徽标view
     */
    public static BadgeView createBadgeView(Context context, BadgeView.Type badgeType, int left, int top, int right, int bottom) {
        // Styled with the platform textViewStyle attribute and given the fixed badge_view id, so a
        // parent can find it by that id.
        BadgeView badgeView = new BadgeView(context, null, android.R.attr.textViewStyle);
        badgeView.setId(R.id.badge_view);
        badgeView.setType(badgeType);
        badgeView.setBadgeMargins(left, top, right, bottom);
        return badgeView;
    }

    /**
     * Arguments are passed on by position: gid lands in reportAdEvent's value, from in jilitype,
     * value in chapterStatus, cid in chapterId and ext in page, while source is empty.
     */
    public static void reportShowAction(String adtype, String gid, String from, int value, String cid, String ext) {
        reportAdEvent("", "show", adtype, gid, from, value, cid, ext);
    }

    public static ReaderMarker findReaderMarker(AdItem adItem, String errorMsg) {
        return null;
    }

    /**
     * Sends under the given event id with "novel" as from, an empty value and no ext.
     */
    public static void reportNovelEvent(String ubcid, String type, String page, String source) {
        sendEventJson(ubcid, type, page, source, "novel", "", null);
    }

    public static ReaderMarker buildAdInfoFromExtra(AdResponse.VideoInfo videoInfo) {
        ReaderMarker adInfo = new ReaderMarker();
        if (TextUtils.isEmpty(videoInfo.url)) {
            return null;
        }
        ReaderSentinel readerSentinel = new ReaderSentinel();
        TextUtils.isEmpty(videoInfo.duration);
        List<ReaderSentinel> sources = new ArrayList<>();
        sources.add(readerSentinel);
        return adInfo;
    }

    /**
     * Sends under event id "819" through sendEventJson. ext carries jilitype, the chapter status
     * as a string, the current book id, the chapter id and, when non-null, adtype; page, source
     * and value go into the top-level fields.
     */
    public static void reportAdEvent(String source, String type, String adtype, String value, String jilitype,
                                     int chapterStatus, String chapterId, String page) {
        HashMap<String, String> exts = new HashMap<>();
        exts.put("jilitype", jilitype);
        exts.put("chaptestatus", String.valueOf(chapterStatus));
        exts.put("bookid", String.valueOf(NovelUtility.getCurrentBookId()));
        exts.put("chapterid", chapterId);
        if (adtype != null) {
            exts.put("adtype", adtype); // 广告类型
        }
        sendEventJson("819", type, page, source, "novel", value, exts);
    }

    /**
     * Returns the exception without throwing it. The message is " no network connected", a newline
     * and the cause's toString, and the cause is kept for stack traces.
     */
    public static IOException wrapNetworkError(Exception parent)  {
        StringBuilder sBuilder = new StringBuilder(" no network connected\n");
        sBuilder.append(parent.toString());
        String detailMessage = sBuilder.toString();
        return new IOException(detailMessage, parent);
    }

    /**
     * Shared sender. It builds the top-level fields, adds ext as a nested object only when the map
     * is non-empty, passes the JSON text through translateValue, and fires onEvent with the ubc id
     * only when a manager exists. JSON errors are printed, and the partly built object is still
     * sent.
     */
    public static void sendEventJson(String ubc, String type, String page,
                                     String source, String from, String value,
                                     HashMap<String, String> ext) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("source", source);
            obj.put("type", type);
            obj.put("page", page);
            obj.put("from", from);
            obj.put("value", value);

            JSONObject exts = null;
            if (ext != null && ext.size() > 0) {
                try {
                    exts = ext.size() > 0 ? new JSONObject(ext) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (exts != null) {
                    obj.put("ext", exts);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter novelstat = NovelStatUtils.getDefaultStatManager();
        String jsString = novelstat.translateValue(obj.toString());
        if (novelstat.getManager() != null) {
            novelstat.getManager().onEvent(ubc, jsString);
        }
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses, and throws
     * NoSuchFieldException when the field is absent; setAccessible allows reading private fields.
     * A null object gives null.
     */
    public static Object readDeclaredField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        if (object == null) {
            return null;
        }
        Class<?> cls = object.getClass();
        Field declaredField = cls.getDeclaredField(fieldName);
        if (declaredField != null) {
            declaredField.setAccessible(true);
            Object value = declaredField.get(object);
            return value;
        }
        return null;
    }

    /**
     * Adds the resolved key path when fullPath matches the property's name at this depth;
     * otherwise the store is left as it was.
     */
    public static void collectMatchingProperty(KeyPath fullPath, int depth, List localKeyStore, KeyPath currentPartialKeyPath, AnimatableProperty typedProperty) {
        if (fullPath.matches(typedProperty.getName(), depth)) {
            localKeyStore.add(currentPartialKeyPath.addKey(typedProperty.getName()).resolve(typedProperty));
        }
    }

    /**
     * Turns a fraction into a whole percent with DecimalFormat's default HALF_EVEN rounding: 0.256
     * gives "26" and 0.125 gives "12".
     */
    public static String formatPercent(double value) {
        DecimalFormat df2 = new DecimalFormat("#");
        return df2.format(value * 100);
    }
    /**
     * 限流检测，两次操作间隔小于times，判定为无效
     */
    public static boolean isThrottled(long times) {
        // Same pattern as isRapidClick, but with a caller-chosen window and its own static
        // lastThrottleTime, so the two checks never affect each other. With times 1000, calls at
        // 0, 400 and 1200 ms are allowed, throttled and allowed.
        boolean ret = false;
        long curtime = System.currentTimeMillis();
        if (curtime - lastThrottleTime > 0 && curtime - lastThrottleTime < times) {
            ret = true;
        } else {
            lastThrottleTime = curtime;
        }
        return ret;
    }

    /**
     * Maps status codes to fixed id strings. 4000 and 6000 share one id, and any other status
     * gives an empty string.
     */
    public static String mapPageId(int status) {
        if (status == 1000) {
            return "913";
        } else if (status == 2000) {
            return "1086";
        } else if (status == 3000) {
            return "1313";
        } else if ((status == 4000) || (status == 6000)) {
            return  "1429";
        }

        return "";
    }

    /**
     * Checks several vendor-specific notch signals by reflection and returns true at the first
     * positive one: a system property read only on one manufacturer's devices, a vendor notch
     * utility class, a package-manager system feature, a vendor feature flag, or one model string.
     * Reflection that fails is printed and counts as no notch.
     */
    public static boolean hasNotch(Activity activity) {
        boolean ret = false;
        // 小米刘海屏判断.
        Class c;
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            int result = 0;
            try {
                c = activity.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method get = c.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String("ro.miui.notch");
                params[1] = new Integer(0);

                result = (Integer) get.invoke(c, params);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == 1) {
                return true;
            }
        }
        //华为刘海屏
        boolean huaweiFlag = false;
        try {
            c = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchMethod = c.getMethod("hasNotchInScreen");
            huaweiFlag = (boolean) hasNotchMethod.invoke(c);
        } catch (Exception e) {
            e.printStackTrace();
            huaweiFlag = false;
        }
        if (!huaweiFlag) {
            //oppo刘海屏
            if (!activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                // vivo 刘海屏判断
                boolean vivoFlag = false;
                try {
                    c = activity.getClassLoader().loadClass("android.util.FtFeature");
                    //参数类型
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = int.class;
                    Method get = c.getMethod("isFeatureSupport", paramTypes);
                    //参数
                    Object[] params = new Object[1];
                    params[0] = new Integer(0x00000020);
                    Object invoke = get.invoke(c, params);
                    vivoFlag = (Boolean) invoke;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vivoFlag || "V1938CT".equalsIgnoreCase(Build.MODEL)) {
                    return true;
                }

                // On Android P and later the platform API decides. The window is changed first,
                // with fullscreen flags and short-edges cutout mode, so this path alters the
                // window even when it returns false. getRootWindowInsets is null while the decor
                // view is not attached, and then no cutout is reported.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                            window.setAttributes(lp);
                            WindowInsets displayCutout = decorView.getRootWindowInsets();
                            if (displayCutout != null) {
                                if (displayCutout.getDisplayCutout() != null) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                ret = false;
            } else {
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * updateTimeMs is an elapsed duration. It is bucketed into now (under 1 minute), minutes,
     * hours, days, 30-day months, 360-day years, and a fixed string from 10 such years on. Counts
     * use integer division, so 90 minutes shows as 1 hour. Only the non-positive case checks ctx
     * for null.
     */
    public static String formatUpdateTime(Context ctx, long updateTimeMs) {
        DecimalFormat retDecimalFormat = new DecimalFormat("#");
        String strTemp = "";
        if (updateTimeMs <= 0) {
            if (ctx != null) {
                strTemp = ctx.getString(R.string.novel_no_updatetime);
            }
        } else if (updateTimeMs > 0 && updateTimeMs < 60 * 1000) {
            strTemp = ctx.getString(R.string.novel_update_now);
        } else if (updateTimeMs > 60 * 1000 && updateTimeMs < 60 * 60 * 1000) {
            strTemp = retDecimalFormat.format(updateTimeMs / (60 * 1000)) + ctx.getString(R.string.novel_update_minute);
        } else if (updateTimeMs >= 60 * 60 * 1000 && updateTimeMs < 24 * 60 * 60 * 1000) {
            strTemp = retDecimalFormat.format(updateTimeMs / (60 * 60 * 1000)) + ctx.getString(R.string.novel_update_hour);
        } else if (updateTimeMs >= 24 * 60 * 60 * 1000 && updateTimeMs < 30 * 24 * 60 * 60 * 1000L) {
            // The L on the last factor matters: 30 days is 2,592,000,000 ms, beyond int range, and
            // the long factor makes that multiplication run in long.
            strTemp = retDecimalFormat.format(updateTimeMs / (24 * 60 * 60 * 1000)) + ctx.getString(R.string.novel_update_day);
        } else if (updateTimeMs >= 30 * 24 * 60 * 60 * 1000L && updateTimeMs < 12 * 30 * 24 * 60 * 60 * 1000L) {
            strTemp = retDecimalFormat.format(updateTimeMs / (30 * 24 * 60 * 60 * 1000L)) + ctx.getString(R.string.novel_update_month);
        } else if (updateTimeMs >= 12 * 30 * 24 * 60 * 60 * 1000L && updateTimeMs < 10 * 12 * 30 * 24 * 60 * 60 * 1000L) {
            strTemp = retDecimalFormat.format(updateTimeMs / (12 * 30 * 24 * 60 * 60 * 1000L)) + ctx.getString(R.string.novel_update_year);
        } else {
            strTemp = ctx.getString(R.string.novel_update_n_days);
        }
        return strTemp;
    }

    /**
     * 判断配置中的版本号是否满足要求，未配置时视为满足
     */
    public static boolean isVersionSupported(Context mContext) {
        // Reads versionCode from ClickFilter's config. Zero, negative or missing counts as
        // supported, values at or above the fixed threshold are supported, and positive values
        // below it are not.
        boolean isSupported = false;
        JSONObject json = ClickFilter.getConfig();
        int versionCode = json.optInt("versionCode", 0);

        if (versionCode <= 0) {
            return true;

        } else if (versionCode >= 101195264) {
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * 把时间戳转换为字符串的形式
     */
    public static String formatCommentTime(Context ctx, String timeStamp) {
        // timeStamp is in seconds. Differences under 1, 5, 10, 30, 60 and 120 minutes map to their
        // own strings. Older times from today use the today string; a time becomes yesterday's
        // when adding one day lands it on today. Anything earlier is formatted as yyyy-MM-dd HH:mm
        // in the default locale. A future timestamp gives a negative difference and lands in the
        // first bucket, and null input or a non-positive parse returns "".
        if (ctx == null || timeStamp == null) {
            return "";
        }

        long timeSec = NovelUtility.parseLongOrDefault(timeStamp);
        if (timeSec <= 0) {
            return "";
        }

        long timeMs = timeSec * 1000;
        long timeDiff = System.currentTimeMillis() - timeMs;

        if (timeDiff < (1000 * 60)) {
            return ctx.getResources().getString(R.string.novel_comment_time_one_minute);
        } else if (timeDiff < (1000 * 60 * 5)) {
            return ctx.getResources().getString(R.string.novel_comment_time_five_minutes);
        } else if (timeDiff < (1000 * 60 * 10)) {
            return ctx.getResources().getString(R.string.novel_comment_time_ten_minutes);
        } else if (timeDiff < (1000 * 60 * 30)) {
            return ctx.getResources().getString(R.string.novel_comment_time_thirty_minutes);
        } else if (timeDiff < (1000 * 60 * 60)) {
            return ctx.getResources().getString(R.string.novel_comment_time_one_hour);
        } else if (timeDiff < (1000 * 60 * 60 * 2)) {
            return ctx.getResources().getString(R.string.novel_comment_time_two_hours);
        } else if (DateUtils.isToday(timeMs)) {
            return ctx.getResources().getString(R.string.novel_comment_time_today);
        } else if (DateUtils.isToday(timeMs + 1000 * 60 * 60 * 24)) {
            return ctx.getResources().getString(R.string.novel_comment_time_yesterday);
        } else {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMs);
            return sdf.format(calendar.getTime());
        }

    }

    /**
     * 发送广播
     */
    public static boolean sendBroadcastData(Context context, String action, String data) {
        // Returns false without sending for a null context or an empty action. true means the
        // intent was handed to LocalBroadcastManager, not that any receiver got it.
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(action)) {
            return false;
        }

        if (DataChannelConfig.debug) {
            String logHead = "Sender sendBroadcast ## action:";
            Log.d("dataChannelTag", logHead + action + " data:" + String.valueOf(data));
        }

        // Delivered through LocalBroadcastManager, so only receivers registered there see it. data
        // may be null.
        Intent intent = new Intent(action);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    /**
     * Video styles map to "dibarvideo"; every other style falls through to mapLegacyAdStyle.
     */
    public static String mapVideoType(String status){
        if (TextUtils.isEmpty(status)) {
            return null;
        }

        if ("largeVideo".equals(status)
                || "largeVideoDownload".equals(status)
                || "largeVideoDownloadVertical".equals(status)
                || "largeVideoVertical".equals(status)) {
            return "dibarvideo";
        }


        return mapLegacyAdStyle(status);
    }

    public static boolean isPlayerPaused(NovelBaseVideoPlayer player) {
        return false;
    }

    /**
     * Converts ad_* style names into the short names that createAdView switches on; video == 2
     * picks the vertical variants of the two video styles. ("ad_video_check", 2) gives
     * "largeVideoVertical", which mapLegacyAdStyle then maps to "video". An unknown or empty style
     * gives null.
     */
    public static String mapAdType(String status, int video){
            if (TextUtils.isEmpty(status)) {
                return null;
            }

            switch (status) {
                case "ad_small_image_download":
                    return "smallDownload";
                case "ad_big_image_download":
                    return "largeDownload";
                case "ad_three_image":
                    return "three";
                case "ad_video_check":
                    return video == 2 ? "largeVideoVertical" : "largeVideo";
                case "ad_video_download":
                    return video == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload";
                case "ad_big_image":
                    return "large";
                case "ad_three_image_download":
                    return "threeDownload";
                case "ad_small_image":
                    return "small";
            }
            return null;
    }
    /**
     * 判断receiver是否已经注册
     */
    public static boolean isReceiverRegistered(NovelJsReceiver receiver) {
        // Holds the registry's lock while scanning its receiver list. An empty or missing list
        // gives false, and a null receiver only asks whether any receiver is registered. A match
        // needs equal action, host, page and jsFunction, compared with TextUtils.equals so two
        // nulls count as equal, plus the very same jsBridge object.
        synchronized (DataChannelRegistry.instance) {
            List list = DataChannelRegistry.instance.getReceivers();
            if (list == null || list.size() <= 0) {
                return false;
            }

            if (receiver == null) {
                return true;
            }

            for (NovelJsReceiver next : (List<NovelJsReceiver>) list) {
                if (!(next instanceof NovelJsReceiver)) continue;

                if (!TextUtils.equals(next.action, receiver.action)) {
                    continue;
                }
                if (!TextUtils.equals(next.host, receiver.host)) {
                    continue;
                }
                if (!TextUtils.equals(next.page, receiver.page)) {
                    continue;
                }
                if (!TextUtils.equals(next.jsFunction, receiver.jsFunction)) {
                    continue;
                }
                if (next.jsBridge != receiver.jsBridge) {
                    continue;
                }
                return true;
            }

            return false;
        }
    }
    /**
     * An empty name becomes "default" with a warning. The prefix is prepended, and a result longer
     * than 256 characters is cut to its first 255; a result of exactly 256 is kept.
     */
    public static String buildExecutorName(String name, String prefix) {
        if (TextUtils.isEmpty(name)) {
            String msg = "received an empty task name ";
            Log.w("ExecutorUtilsExt", msg);
            name = "default";
        }
        String result = prefix + name;

        if (result.length() > 256) {
            result = result.substring(0, 255);
        }

        return result;
    }

    /**
     * True only in free mode, when the chapter AdConfig exists and has type 1.
     */
    public static boolean isSettingEnabled(boolean isFree) {
        boolean adConfig = false;
        if (isFree) {
            AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
            if (config != null && config.type == 1) {
                adConfig = true;
            }
        }
        return adConfig;
    }

    /**
     * isZone matters only when isRt is set. Without isRt the code is "1227", isRt with isZone
     * gives "1399", and isRt alone gives "720".
     */
    public static String getSourceCode(boolean isRt, boolean isZone) {

        String sourceCode = "1227";
        if (isRt) {
            if (isZone) {
                sourceCode = "1399";

            } else {
                sourceCode = "720";
            }
        }

        return sourceCode;
    }

    /**
     * Inverse of srgbToLinear: c*12.92 up to 0.0031308, otherwise 1.055 * c^(1/2.4) - 0.055, where
     * 0.41666666 is 1/2.4. 0.214 gives about 0.5.
     */
    public static float gammaEncode(float linear) {
        if (linear <= 0.0031308f) {
            return linear * 12.92f;
        }

        return (float) (1.055f * Math.pow(linear, 0.41666666f) - 0.055f);
    }
    /**
     * 构造gid到groupId的映射表
     */
    public static HashMap buildIdMap(List gidInfos) {
        // Entries with an empty groupId or gidList are skipped. Each gidList is split on ";" and
        // its duplicates removed through toHashSet, and when two groups list the same gid the
        // later group overwrites the earlier. Group g1 with "11;12;11" gives {11=g1, 12=g1}. A
        // null list gives null, which mergeShelfMaps checks for.
        HashMap idMap = null;
        if (gidInfos == null) {
            return null;
        }
        idMap = new HashMap();
        Iterator it = gidInfos.iterator();
        String gidListStr;
        while (it.hasNext()) {
            GroupInfo gidInfo = (GroupInfo) it.next();
            String groupId = gidInfo.groupId;
            gidListStr = gidInfo.gidList;
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(gidListStr)) {
                String[] gidlist = gidListStr.split(";");
                Set strings = toHashSet(gidlist);
                Iterator gidIterator = strings.iterator();

                while (gidIterator.hasNext()) {
                    String gid = (String) gidIterator.next();
                    idMap.put(gid, groupId);
                }
            }
        }

        return idMap;
    }

    /**
     * Accepts a bare number, or an array whose first number is used while the rest are skipped, so
     * [5, 9] gives 5. Other tokens throw IllegalArgumentException.
     */
    public static float parseFloatValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float val = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return val;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    /**
     * Reads an animated-property object into a keyframe list. A string value is an expression: a
     * warning is logged and an empty list is returned without reading further. Inside the object
     * only "k" is read. An array starting with a number is one static multi-number value, parsed
     * from inside the array. An array of objects gives one animated keyframe per element, and any
     * other value gives one static keyframe. Other keys are skipped, and linkKeyframes then chains
     * the result.
     */
    public static List parseKeyframes(
            JsonReader reader,
            CompositionLogger logger,
            float scale,
            ValueFactory valueFactory) throws IOException {
        List animatable = new ArrayList<>();
        if (reader.peek() == JsonToken.STRING) {
            logger.warn("Lottie doesn't support expressions.");
            return animatable;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        if (reader.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            animatable.add(KeyframeParser.parseKeyframe(reader, logger, scale, valueFactory, false));
                        } else {
                            while (reader.hasNext()) {
                                animatable.add(KeyframeParser.parseKeyframe(reader, logger, scale, valueFactory, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        animatable.add(KeyframeParser.parseKeyframe(reader, logger, scale, valueFactory, false));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        linkKeyframes(animatable);

        return animatable;
    }

    /**
     * Returns the stored key_text_size, or 1 when the preference store is absent or the key is
     * unset.
     */
    public static int getTextSizeSetting() {
        SharedPreferences sp = AppConfig.getInstance().mSp;
        if (sp != null) {
            int ft = sp.getInt("key_text_size", 1);
            return ft;
        }

        return 1;
    }

    /**
     * Each gid becomes its book name, or the gid's decimal string when the name is empty, in the
     * set's own iteration order. Null or empty input gives null rather than an empty list, and the
     * elements must be Long.
     */
    public static List convertToStrings(Set gids) {

        if (gids == null || gids.size() <= 0) {
            return null;
        }
        List namesList = new ArrayList();

        Iterator it = gids.iterator();
        while (it.hasNext()) {
            Long gid = (Long) it.next();
            String name = FennoVexManager.getBookName(gid);
            if (TextUtils.isEmpty(name)) {
                namesList.add(String.valueOf(gid));
            } else {
                namesList.add(name);
            }
        }

        return namesList;
    }

    /**
     * Falls back to a SolidDrawable built from the fixed color literal when the resource cannot be
     * loaded; a null context gives null.
     */
    public static Drawable getStubDrawable(Context ctx) {

        if (ctx != null) {
            Drawable drawable;
            try {
                drawable = ctx.getResources().getDrawable(R.drawable.novel_img_stub);
            } catch (Exception e) {
                // 加载失败时使用纯色Drawable
                drawable = new SolidDrawable(0xF5F5F5);
            }
            return drawable;
        }

        return null;
    }

    /** Shows the video surface that was just attached to its container. */
    public static void rejectAdData(View view) {
        // Makes a non-null view visible and ignores null.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
