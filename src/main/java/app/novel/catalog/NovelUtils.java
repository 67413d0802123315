/*
 * Static helpers for the novel reader's ads, sharing, desktop shortcut, reward dialog and event
 * reporting. Current-ad lookups chain together: getCurrentAdItem takes AdBannerHolder's current
 * page id, firstAdUnit digs the first unit out of that response, and getCurrentAdId,
 * getCurrentAdEntry and the show and click URL collectors build on those two. The two refresh
 * methods look up an ad response by key in a shared ConcurrentHashMap, choose a video manager from
 * the ad's title, and hand an attach task to NovelStatUtils.postToExecutor. Several report methods
 * read the current book and chapter from ReaderSession.repository and send them through
 * ClickThrottle.sendEventJson, while the two duration reports add parameters to a FlowWrapper and
 * end it.
 */
package app.novel.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdConfig;
import ad.model.AdData;
import ad.model.AdItem;
import ad.model.AdItem2;
import ad.model.AdResponse;
import ad.model.VideoAdConfig;
import ad.video.player.AdVideoController;
import ad.video.player.AttachRunnable;
import app.runtime2.AppRuntime;
import model.BookInfo;
import telrevo.TelreVoHelper;
import app.dialog.CustomAlertDialog;
import app.novel.model.share.ShareContent;
import app.reading.progress.ReadProgress;
import app.novel.reader.ReaderHelper;
import app.reading.progress.ReaderManager;
import app.reader.download.buy.AdClickInfo;
import sdk.novel.reader.ad.stat.model.AdEventType;
import app.ui.reader.BaseBrowserActivity;
import novel.sdk.base.ui.share.ShareChannel;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import app.ui.toast.NovelToast;
import app.velrora.BuySuccessCallback;
import app.velrora.FreeAdDialogHandler;
import app.velrora.ReaderReportUtils;
import app.velrora.VelroRaManager;
import app.velrora.VelroRaRepository;
import reader.ReaderDataRepository;
import reader.controller.ReaderController;
import reader.ReaderSession;
import reader.ReaderViewFactory;
import app.reader.ad.AdBannerHolder;
import app.reader.ad.AdCacheManager;
import app.reader.ad.ReaderAdViewProcessor;
import app.config4.ClickThrottle;
import app.runtime.NightModeHelper;
import share.ShareParams;
import novel.pay.NovelEventReporter;
import bravelia.BraveLiaHost;
import app.rewardvideo.NovelStatUtils;
import trace.flow.FlowWrapper;
import videoad.LargeVideoAttachTask;
import jili.JiliVideoManager;
import videoad.TailAdAttachTask;
import render.TailAdRenderer;

public abstract class NovelUtils {
    public static String lastAdId;
    public static String lastAdUrl;
    public static boolean adShown;

    public NovelUtils() {
    }

    /**
     * The map is stored as a Serializable under the key DELEGATION_BUNDLE, so a reader must fetch
     * it with getSerializable and cast it back to HashMap.
     */
    public static Bundle buildDelegationBundle(HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DELEGATION_BUNDLE", params);
        return bundle;
    }

    /**
     * Follows response.afd.ads[0].ads[0] and returns that unit. It returns null as soon as any
     * level is null or an empty list, and only the first config and its first unit are looked at.
     */
    public static AdItem2 firstAdUnit(AdResponse adItem) {
        if (adItem == null) {
            return null;
        } else if (adItem.afd == null) {
            return null;
        } else {
            List<VideoAdConfig> config = adItem.afd.ads;
            if (config != null && config.size() != 0) {
                VideoAdConfig data = config.get(0);
                if (data == null) {
                    return null;
                } else {
                    List<AdItem2> adUnit = data.ads;
                    if (adUnit != null && adUnit.size() != 0) {
                        return adUnit.get(0);
                    } else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        }
    }

    public static void reportClickUrls() {
        JSONArray array;
        List<String> clickUrls = null;
        // Collects the non-empty click_url strings from the current ad entry's monitor objects.
        // Array items that are not JSON objects, or that lack the key, are skipped. With no entry
        // or no monitorUrls the list stays null, and each getCurrentAdEntry call repeats the whole
        // lookup chain.
        if (getCurrentAdEntry() != null && (array = getCurrentAdEntry().monitorUrls) != null) {
            clickUrls = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject urlObj = array.optJSONObject(i);
                if (urlObj != null) {
                    String url = urlObj.optString("click_url");
                    if (!TextUtils.isEmpty(url)) {
                        clickUrls.add(url);
                    }
                }
            }
        }

        if (clickUrls != null && clickUrls.size() > 0) {
            for (String url : clickUrls) {
            }
        }

    }

    public static void addShortcutToDesktop(Context context) {
        Intent intent = null;

        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so the fixed URI is parsed in intent-scheme
            // form. A parse failure leaves intent null, and the method then returns without doing
            // anything.
            intent = Intent.parseUri("samplereader://appTab/select?item=home&upgrade=0&params=%7B%22channel%22%3A%2232%22%2C%22ceiling%22%3A%221%22%2C%22tab_info%22%3A%7B%22id%22%3A%2232%22%2C%22name%22%3A%22%E5%B0%8F%E8%AF%B4%22%2C%22canDelete%22%3A%221%22%2C%22canDegrade%22%3A%221%22%2C%22canTTS%22%3A%220%22%2C%22rnInfo%22%3A%7B%22bundleId%22%3A%22box.rnplugin.feedhn%22%2C%22moduleName%22%3A%22Novel%22%7D%7D%2C%22tab_extend_info%22%3A%22%7B%5C%22fromaction%5C%22%3A%5C%22novel_reader%5C%22%7D%22%7D&next=samplereader%3a%2f%2fnovel%2fopenNovelTab%3fparam%3d%257b%2522fromaction%2522%253a%2522shortcut%2522%252c%2522tab%2522%253a1000%257d", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent != null) {
            Resources resources = context.getResources();
            Bitmap icon = null;
            Drawable d = resources.getDrawable(R.drawable.novel_add_to_desktop_icon);
            if (d != null) {
                int iconWidth = d.getIntrinsicWidth();
                int iconHeight = d.getIntrinsicHeight();
                // A drawable with no intrinsic size reports -1, which leaves icon null; shortcut
                // creation is then skipped, although the guide activity still opens.
                if (iconWidth > 0 && iconHeight > 0) {
                    // PixelFormat.OPAQUE is -1, so an opaque drawable gets the alpha-free RGB_565
                    // config and any other opacity keeps alpha with ARGB_8888.
                    Bitmap.Config config = d.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

                    try {
                        icon = Bitmap.createBitmap(iconWidth, iconHeight, config);
                        if (icon != null) {
                            Canvas canvas = new Canvas(icon);
                            d.setBounds(0, 0, iconWidth, iconHeight);
                            d.draw(canvas);
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            BaseBrowserActivity.saveInsets(0, 0, 0, 0);
            // The guide opens with an unknown-result guide type before the shortcut task is
            // queued, so it is shown whether or not the shortcut is later created.
            Intent guideIntent = new Intent(TelreVoHelper.getAppContext(), NovelFloatGuideActivity.class);
            guideIntent.putExtra("guide_type", "add_shelf_short_cut_result_unknown");
            guideIntent.putExtra("is_fullscreen", false);
            novel.util2.NovelUtils.startActivityShowToast(TelreVoHelper.getAppContext(), guideIntent);
            String title = "书香阅读";

            if (icon != null && !TextUtils.isEmpty(title)) {
                // Shortcut creation runs as a named task through NovelStatUtils. The title literal
                // is never empty, so the only real condition is whether an icon was drawn.
                NovelStatUtils.executeNamedTask(new CreateShortcutTask(context, title, icon, intent), "novel_add_to_shelf", 3);
            }
        } else {
            return;
        }
    }

    public static void reportAdRequestTime(FlowWrapper flowWrapper) {
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("source", "adrequesttime");
        extParams.put("page", "reader");
        extParams.put("from", "novel");
        extParams.put("value", NovelEventReporter.source);
        JSONObject extObject = new JSONObject();

        // A JSONException leaves the ext object partly filled, and it is still attached to the
        // flow.
        try {
            extObject.put("bookid", String.valueOf(NovelUtility.getCurrentBookId()));
            // The duration is the milliseconds since the flow started: a flow started at 1000 and
            // reported at 1350 gives 350.
            extObject.put("duration", System.currentTimeMillis() - flowWrapper.flow.getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        extParams.put("ext", extObject.toString());
        flowWrapper.addCommonParams(extParams);
        flowWrapper.end();
    }


    /**
     * Expects a colon-separated key with at least four fields and uses the fourth as an integer
     * position: "x:y:z:5" looks up the ad at position 5 for the current book id. A non-numeric
     * fourth field makes Integer.valueOf throw NumberFormatException to the caller, and an empty
     * or shorter key does nothing.
     */
    public static void reportAdClick(String adKey) {
        if (!TextUtils.isEmpty(adKey) && adKey.split(":").length >= 4) {
            String adIdKeys[] = adKey.split(":");
            String bookId = String.valueOf(NovelUtility.getCurrentBookId());
            int position = Integer.valueOf(adIdKeys[3]);
            ReaderReportUtils.showChapterAdIfNeeded(VelroRaRepository.INSTANCE.getAdByIdAndType(bookId, position));
        }
    }

    public static void refreshLargeVideoAd(String adKey, View view) {
        if (view != null) {
            // Animations under the ad container are stopped first, even when the method later
            // returns early.
            ClickThrottle.stopChildAnimation((ViewGroup) view.findViewById(R.id.ad_view_container));
        }

        ReaderViewFactory instance = ReaderViewFactory.getInstance();
        ReaderAdViewProcessor adProcessor = instance.adView;
        // Without an ad view processor there are no video managers, so nothing is attached and
        // night mode is not reapplied.
        if (adProcessor == null) {
            return;
        }

        ConcurrentHashMap<String, AdResponse> adItems = AdBannerHolder.getInstance().pageMap;
        // ConcurrentHashMap rejects null keys, so a null adKey throws NullPointerException here
        // whenever the map exists.
        AdResponse item = adItems == null ? null : adItems.get(adKey);
        if (item == null) {
            return;
        }

        AdItem info = item.getAdInfo();
        if (info != null && !TextUtils.isEmpty(info.title)) {
            String type = info.title;
            // The landscape titles largeVideo and largeVideoDownload take the else branch to the
            // jili manager, and the two Vertical titles go to the vv manager. Any other title
            // returns without reapplying night mode.
            if (!TextUtils.equals("largeVideo", type) && !TextUtils.equals("largeVideoDownload", type)) {
                if (!TextUtils.equals("largeVideoVertical", type) && !TextUtils.equals("largeVideoDownloadVertical", type)) {
                    return;
                }
                AdVideoController vvManager = adProcessor.vvVideoManager;
                if (vvManager == null) {
                    return;
                }

                // The response is read again and passed on only if it still has a vertical title;
                // otherwise the runnable receives a null item.
                if (!TextUtils.isEmpty(adKey) && view != null) {
                    ConcurrentHashMap<String, AdResponse> map = AdBannerHolder.getInstance().pageMap;
                    AdResponse adResponse = map == null ? null : map.get(adKey);
                    AdItem item1 = null;
                    if (adResponse != null) {
                        AdItem detail = adResponse.getAdInfo();
                        if (detail != null && (TextUtils.equals("largeVideoVertical", detail.title)
                                || TextUtils.equals("largeVideoDownloadVertical", detail.title))) {
                            item1 = adResponse.getAdInfo();
                        }
                    }
                    AttachRunnable runnable = new AttachRunnable(vvManager, item1, view);
                    NovelStatUtils.postToExecutor(runnable);
                }
            } else {
                JiliVideoManager jiliVideoManager = adProcessor.jiliVideoManager;
                if (jiliVideoManager == null) {
                    return;
                }

                if (!TextUtils.isEmpty(adKey) && view != null) {
                    // The jili path takes the holder's large-video info for the key, not the
                    // response fetched above.
                    AdItem largeVideoInfo = AdBannerHolder.getInstance().getLargeVideoInfo(adKey);
                    LargeVideoAttachTask task = new LargeVideoAttachTask(jiliVideoManager, largeVideoInfo, view);
                    NovelStatUtils.postToExecutor(task);
                }
            }

            // Reached after either video path, including when no task was posted because adKey was
            // empty or view was null.
            adProcessor.onNightModeChanged(NightModeHelper.isReady());
        }
    }

    public static void reportEncodeReaderEvent(String act, String status) {
        // A "show" act sends an empty type, and every other act sends encodereader. A null act
        // throws NullPointerException.
        String type = act.equals("show") ? "" : "encodereader";
        String source = NovelEventReporter.source;
        HashMap<String, String> extParams = new HashMap<>();
        String chapterId = "";
        String eventId = "novel_encode";
        ReaderDataRepository dataRepository = ReaderSession.repository;
        // Progress and chapter are read before checkCurrentBook runs, so the event carries the
        // values held before that check.
        ReadProgress progress = dataRepository.currentBook;
        BookInfo chapter = dataRepository.currentChapter;
        dataRepository.checkCurrentBook();
        if (chapter != null) {
            if (chapter.chapterInfo != null) {
                chapterId = chapter.chapterInfo.cid;
            }
        }
        // With no current book the ext map is sent empty, and the default event id and source stay
        // in place.
        if (progress != null) {
            // In pirate-read mode the event id becomes novel_hijack and the source
            // aladdin_zhuanma. gid falls back to a key built from title and author when positionId
            // is empty, and cid comes from the progress instead of the current chapter.
            if (progress.pirateReadExp) {
                eventId = "novel_hijack";
                source = "aladdin_zhuanma";
                String pirateId = progress.positionId;
                if (TextUtils.isEmpty(pirateId)) {
                    NovelCoreReaderManagerCallbackImpl readerCallback = new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext());
                    pirateId = readerCallback.getPiratedBookKey(progress.displayName, progress.pirateAuthor);
                }
                extParams.put("gid", pirateId);
                extParams.put("cid", progress.chapterId);
            } else {
                extParams.put("cid", chapterId);
                extParams.put("gid", progress.positionId);
            }
            extParams.put("cpid", "");
        }
        ClickThrottle.sendEventJson("1024", act, status, type, eventId, source, extParams);
    }

    /**
     * Sends a code 1022 event of type noad, with the label as its source and no ext parameters.
     */
    public static void reportNoAdEvent(String act, String status, String label) {
        String type = "noad";
        String eventId = "novel";
        String source = label;
        ClickThrottle.sendEventJson("1022", act, status, type, eventId, source, null);
    }

    public static void showDetailImageAd(AdEventType adInfo) {
        // Sent as a novel-detail image event with the current ad id, which is null when there is
        // no current page or ad unit.
        sendAdEvent(adInfo, AdPageType.NOVELDETAIL, AdClickArea.IMAGE, NovelUtils.getCurrentAdId(), (String) null, (String) null, (String) null, (String) null);
    }

    public static void sendAdEvent(AdEventType adInfo, AdPageType adSource, AdClickArea action, String adId, String type, String label, String actionable, String extraParams) {
    }

    public static final void showRewardDialog(boolean internal, AdClickInfo rewardData) {
        // Both the dialog and the guide need AppRuntime's context, so without one nothing is
        // shown; rewardData must be non-null.
        if (AppRuntime.getContext() != null) {
            String message = "";
            String toastContent = "";
            Context context = AppRuntime.getContext();
            String type = rewardData.type;
            String value = rewardData.value;
            // For a time reward the value is parsed as an integer and divided by 60 using integer
            // division, so "150" shows 2 and "59" shows 0. An unparsable value leaves both the
            // message and the toast text empty.
            if (String.valueOf(type).equals("time")) {
                try {
                    int min = Integer.parseInt(value);
                    message = context.getString(R.string.novel_ad_reward_dig_content_freetime, String.valueOf(min / 60));
                    toastContent = context.getString(R.string.novel_text_free_time, String.valueOf(min / 60));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (String.valueOf(type).equals("chapter")) {
                // A chapter reward shows the value string unchanged; any other type leaves both
                // texts empty.
                message = context.getString(R.string.novel_ad_reward_dig_content_freechapter, value);
                toastContent = context.getString(R.string.novel_text_free_chapter, value);
            }

            AdConfig adConfig = MembershipUtils.DEFAULT_STATE.chapter;
            // When the chapter config type is 1, an empty message opens the full-screen rule guide
            // instead of a dialog. FLAG_ACTIVITY_NEW_TASK lets it start from a context that may
            // not be an Activity. Otherwise the message is replaced by the merged rule text built
            // from the toast text.
            if (adConfig != null && adConfig.type == 1) {
                if (TextUtils.isEmpty(message)) {
                    if (AppRuntime.getContext() != null) {
                        Intent intent = new Intent(AppRuntime.getContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_free_ad_auth_rule_dlg");
                        intent.putExtra("is_fullscreen", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppRuntime.getContext().startActivity(intent);
                    }
                    return;
                }

                message = context.getString(R.string.novel_dialog_rule_content_merge, toastContent);
            }
            Context appContext = TelreVoHelper.getAppContext();
            // The dialog is built on AppRuntime's context, while its strings come from
            // TelreVoHelper's app context. FreeAdDialogHandler carries the reward data and the
            // internal flag.
            CustomAlertDialog dialog = new CustomAlertDialog(context, appContext.getString(R.string.novel_ad_reward_dig_title), message, appContext.getString(R.string.novel_ad_reward_dig_btn), 0, (String) null, 0, appContext.getString(R.string.novel_ad_reward_watch_video_btn), 0, null, null, new FreeAdDialogHandler(rewardData, internal));
            dialog.show();
        } else {
            AppRuntime.getContext();
        }
    }


    public static boolean shareNovelCard(Activity activity, ShareContent shareContent) {
        boolean payShareResult;
        try {
            JSONObject shareJson = new JSONObject();
            shareJson.put("title", shareContent.title);
            shareJson.put("type", "1");
            shareJson.put("content", shareContent.content);
            shareJson.put("linkUrl", shareContent.linkUrl);
            // The image URL is stored as a parsed Uri object rather than as a string.
            Uri imageUri = Uri.parse(shareContent.imageUrl);
            shareJson.put("iconUrl", imageUri);
            String shareDataString = shareJson.toString();
            if (TextUtils.isEmpty(shareDataString)) {
                return false;
            }

            ShareParams shareParams = new ShareParams();
            shareJson.toString();
            // Returns false unless shareParams carries a share URL; an empty share type then
            // defaults to none.
            if (TextUtils.isEmpty(shareParams.shareUrl)) {
                return false;
            }

            ShareChannel shareChannel = ShareChannel.SWAN;
            if (TextUtils.isEmpty(shareParams.shareType)) {
                shareParams.shareType = "none";
            }

            ActivityHolder activityHolder = new ActivityHolder(activity);
            // With an activity, the share runs as a posted ActivityTask and the method returns
            // true. Without one, or after a JSONException, the method returns false.
            payShareResult = activity != null;

            if (activity != null) {
                ActivityTask task = new ActivityTask(activity, shareParams, activityHolder);
                NovelStatUtils.postToExecutor(task);
                return payShareResult;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            payShareResult = false;
        }

        return false;
    }

    /**
     * Theme names compare case-insensitively. A null theme, any exception, or a theme outside the
     * list returns -1. "defaultDark" returns a fixed value. Listed themes return the open reader's page
     * colour (-1 with no reader open).
     */
    public static int getReaderThemeTextColor(Context context) {
        // Kept as a byte but widened to the int -1 wherever it is returned.
        byte defaultColor = -1;

        try {
            // The theme comes from the plugin call getReaderTheme. A result that is not a String
            // throws ClassCastException, which the catch below turns into -1.
            String theme = (String) ReaderManager.getInstance(context).callPlugin("getReaderTheme", new Object[0]);
            if (theme == null) {
                return defaultColor;
            }

            ReaderController readerCore = ReaderHelper.getReaderCore();
            // The background colour is fetched before any theme check, so it is read even for
            // themes that end up returning -1.
            int color = readerCore != null ? readerCore.getBackgroundColor() : defaultColor;
            if (theme.equalsIgnoreCase("defaultDark")) {
                return -16777216;
            }

            return !theme.equalsIgnoreCase("simple") && !theme.equalsIgnoreCase("gray") && !theme.equalsIgnoreCase("parchment") && !theme.equalsIgnoreCase("darkyellow") && !theme.equalsIgnoreCase("eye_friendly") && !theme.equalsIgnoreCase("memory") && !theme.equalsIgnoreCase("simple") && !theme.equalsIgnoreCase("lite_gray") && !theme.equalsIgnoreCase("lite_yellow") && !theme.equalsIgnoreCase("lite_brown") && !theme.equalsIgnoreCase("lite_green") && !theme.equalsIgnoreCase("lite_pick") ? defaultColor : color;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }

    public static void reportShowUrls() {
        JSONArray array;
        List<String> showUrls = null;
        // Same collection as reportClickUrls, but over the show_url key of each monitor object.
        if (getCurrentAdEntry() != null && (array = getCurrentAdEntry().monitorUrls) != null) {
            showUrls = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject urlObj = array.optJSONObject(i);
                if (urlObj != null) {
                    String url = urlObj.optString("show_url");
                    if (!TextUtils.isEmpty(url)) {
                        showUrls.add(url);
                    }
                }
            }
        }

        if (showUrls != null && showUrls.size() > 0) {
            for (String url : showUrls) {
            }
        }

    }

    public static void reportEncodeDuration(FlowWrapper flowWrapper) {
        HashMap<String, String> extParams = new HashMap<>();
        // Uses the same adrequesttime source as reportAdRequestTime; page and from mark this
        // report as encode-reader timing.
        extParams.put("source", "adrequesttime");
        extParams.put("page", "encodereader");
        extParams.put("from", "novel_encode");
        extParams.put("value", NovelEventReporter.source);
        String chapterId = "";
        ReaderDataRepository dataRepository = ReaderSession.repository;
        ReadProgress progress = dataRepository.currentBook;
        BookInfo chapter = dataRepository.currentChapter;

        if (chapter != null) {
            if (chapter.chapterInfo != null) {
                chapterId = chapter.chapterInfo.cid;
            }
        }

        JSONObject extObject = new JSONObject();

        try {
            // gid and cid are added only when there is a current book. cid stays empty when the
            // chapter or its info is missing, and duration is added even without a book.
            if (progress != null) {
                extObject.put("gid", progress.positionId);
                extObject.put("cid", chapterId);
            }
            extObject.put("duration", System.currentTimeMillis() - flowWrapper.flow.getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        extParams.put("ext", extObject.toString());
        flowWrapper.addCommonParams(extParams);
        flowWrapper.end();
    }

    public static void reportNovelEvent(String content) {
        HashMap<String, String> extParams = new HashMap<>();
        String type = "novel";
        String bookId = String.valueOf(NovelUtility.getCurrentBookId());
        String eventId = NovelEventReporter.source;
        ReaderDataRepository dataRepository = ReaderSession.repository;
        ReadProgress progress = dataRepository.currentBook;

        // In pirate-read mode an empty book id falls back to a key built from title and author,
        // and type and event id switch to novel_hijack and aladdin_zhuanma.
        if (progress != null && progress.pirateReadExp) {
            bookId = TextUtils.isEmpty(bookId) ? new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext())
                    .getPiratedBookKey(progress.displayName, progress.pirateAuthor) : bookId;
            type = "novel_hijack";
            eventId = "aladdin_zhuanma";
        }

        extParams.put("bookid", bookId);
        // Shares code 932 with reportEncodeReaderClick, which passes encodereader where this
        // method passes reader.
        ClickThrottle.sendEventJson("932", "", "reader", content, type, eventId, extParams);
    }

    public static void refreshVideoAd(String adKey, View view) {
        if (view != null) {
            ClickThrottle.stopChildAnimation((ViewGroup) view.findViewById(R.id.ad_view_container));
        }

        ReaderViewFactory instance = ReaderViewFactory.getInstance();
        BraveLiaHost tailAdHost = instance.chapterEndAd;
        if (tailAdHost == null) {
            return;
        }

        // In legal-content mode the jili text view is refreshed before the ad lookup, so this
        // happens even when no cached response exists.
        if (tailAdHost.legalContentMode && view != null) {
            NovelAdInnerJiliTextView adInnerJiliTextView = (NovelAdInnerJiliTextView) view.findViewById(R.id.ad_jili_text_view);
            if (adInnerJiliTextView != null) {
                adInnerJiliTextView.refresh();
            }
        }

        ConcurrentHashMap<String, AdResponse> adItems = AdCacheManager.getInstance().cache;
        // Reads AdCacheManager's cache, not the banner holder's page map used by
        // refreshLargeVideoAd. A null adKey throws here, because ConcurrentHashMap rejects null
        // keys.
        AdResponse item = adItems == null ? null : adItems.get(adKey);
        if (item == null) {
            return;
        }

        AdItem info = item.getAdInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.title)) {
                String title = info.title;
                // Only the landscape titles are handled. Vertical and other titles fall through
                // with nothing attached, and this method never reapplies night mode.
                if (TextUtils.equals("largeVideo", title) || TextUtils.equals("largeVideoDownload", title)) {
                    TailAdRenderer tailAdRenderer = tailAdHost.renderer;
                    if (tailAdRenderer == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(adKey) && view != null) {
                        ConcurrentHashMap<String, AdResponse> map = AdCacheManager.getInstance().cache;
                        // The response is read again and passed on only if it still has a
                        // landscape title; otherwise the task receives null.
                        AdResponse adResponse = map == null ? null : map.get(adKey);
                        AdItem item1 = null;
                        if (adResponse != null) {
                            AdItem detail = adResponse.getAdInfo();
                            if (detail != null && (TextUtils.equals("largeVideo", detail.title) || TextUtils.equals("largeVideoDownload", detail.title))) {
                                item1 = adResponse.getAdInfo();
                            }
                        }
                        TailAdAttachTask task = new TailAdAttachTask(tailAdRenderer, item1, view);
                        NovelStatUtils.postToExecutor(task);
                    }
                }
            }
        }
    }

    public static final void openRewardTask() {
        TelreVoHelper.getAppContext();
        // Without a network connection the reward load is skipped and a network-error toast is
        // shown instead.
        if (novel.util2.NovelUtils.isNetworkConnecting()) {
            VelroRaManager.instance.loadFreeAdReward(new BuySuccessCallback());
        } else {
            NovelToast toast = NovelToast.makeText(TelreVoHelper.getAppContext(), R.string.novel_net_error);
            toast.show(false);
        }

    }

    public static void reportEncodeReaderClick(String menu) {
        HashMap<String, String> extParams = new HashMap<>();
        String chapterId = "";
        String bookId = "";
        String type = "novel_encode";
        String source = NovelEventReporter.source;
        ReaderDataRepository dataRepository = ReaderSession.repository;
        ReadProgress progress = dataRepository.currentBook;
        BookInfo chapter = dataRepository.currentChapter;
        if (chapter != null) {
            if (chapter.chapterInfo != null) {
                chapterId = chapter.chapterInfo.cid;
            }
        }

        if (null != progress) {
            // bookId starts as the book's positionId. In pirate mode it is replaced by a
            // title-and-author key only when it is empty.
            bookId = progress.positionId;
        }

        if (progress != null) {
            if (progress.pirateReadExp) {
                type = "novel_hijack";
                source = "aladdin_zhuanma";
                String pirateId = bookId;
                if (TextUtils.isEmpty(pirateId)) {
                    NovelCoreReaderManagerCallbackImpl readerCallback = new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext());
                    pirateId = readerCallback.getPiratedBookKey(progress.displayName, progress.pirateAuthor);
                }
                chapterId = progress.chapterId;
                bookId = pirateId;
            }
        }

        if (progress != null) {
            // gid is left out when the id is empty, while cid is sent even when empty. With no
            // current book neither is sent.
            if (!TextUtils.isEmpty(bookId)) {
                extParams.put("gid", bookId);
            }
            extParams.put("cid", chapterId);
        }

        ClickThrottle.sendEventJson("932", "", "encodereader", menu, type, source, extParams);
    }

    /**
     * Returns null when the holder has no current page id; otherwise it returns the video info the
     * holder holds for that id.
     */
    public static AdResponse getCurrentAdItem() {
        String pageId = AdBannerHolder.getInstance().curPageId;
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        AdResponse item = AdBannerHolder.getInstance().getVideoInfo(pageId);
        return item;
    }

    public static String getCurrentAdId() {
        // Each check runs getCurrentAdItem and firstAdUnit again, so the holder is queried up to
        // three times. The returned id is the first ad unit's extraValue.
        if (getCurrentAdItem() != null) {
            if (firstAdUnit(getCurrentAdItem()) != null) {
                return firstAdUnit(getCurrentAdItem()).extraValue;
            }
            return null;
        }
        return null;
    }

    public static AdData getCurrentAdEntry() {
        // Returns the first material of the current first ad unit, or null if any step is missing
        // or the list is empty. It repeats the lookups in the same way as getCurrentAdId.
        if (getCurrentAdItem() != null) {
            if (firstAdUnit(getCurrentAdItem()) != null) {
                List<AdData> entrys = firstAdUnit(getCurrentAdItem()).materials;
                if (entrys != null && entrys.size() != 0) {
                    AdData entry = entrys.get(0);
                    return entry;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public static AdItem getCurrentAdDetail() {
        // Like getCurrentAdItem, but returns the holder's large-video info for the current page
        // id.
        String pageId = AdBannerHolder.getInstance().curPageId;
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }
        AdItem item = AdBannerHolder.getInstance().getLargeVideoInfo(pageId);
        return item;
    }
}
