/*
 * Routes scheme-style commands from web pages into native novel features: opening readers and the
 * home page, shelf sync and queries, reward-video ads and the add-to-shelf dialog. dispatchAction
 * takes the action segment from a ResultWrapper's SchemeRequest and calls the matching handler.
 * Most handlers parse JSON from the wrapper's "param" or "params" header and answer by calling
 * setExtra with a JSON result. The transcoding reader flow spans several calls. openTransReader or
 * the opentranstonareader action seed ReaderSession.repository and PiratedHelper through
 * openReaderWithHijack. handleReaderCallback then asks the page for catalog and content, and
 * handleReaderMessage consumes the page's replies by looking up the pending action id. State moves
 * between these calls through static fields on NovelCoreJsInterface, the ReaderCacheManager and
 * PiratedHelper singletons, and the static dialogCallback.
 */
package app.novel.ui2;

import io.NovelLog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdData;
import ad.model.CatalogItem;
import ad.model.LinkInfo;
import ad.model.OnlineBookInfo;
import ad.check.AdChecker;
import adtrack.AdTrackUtils;
import app.net.request.RequestBuilder;
import app.net.request.RequestManager;
import app.book.BaseBookInfo;
import app.bus.BusHolder;
import app.config4.ClickThrottle;
import app.hypertext.HypertextAdManager;
import app.novel.catalog.BaseStub;
import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.BundleUtils;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.LocalFileOpener;
import app.novel.catalog.NovelUtility;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.pirated.PiratedHelper;
import app.novel.pirated.PiratedUtility;
import app.novel.shelf.NovelRedirectTask;
import app.novel.shelf.ShelfSyncTask;
import app.novel.task.NovelDownloadManager;
import app.novel.task.NovelJumpAction;
import app.novel.task.ShelfDownloadTask;
import app.fennovex.BookDatabase;
import app.result.ResultWrapper;
import app.rewardvideo.BookShelfAddedPrompt;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import app.tts.TtsPlaceholder;
import app.webbridge.AdCallback;
import appcontext.AppContextProvider;
import appinit.AppInitHelper;
import telrevo.TelreVoHelper;
import model.BookInfo;
import history.ReadHistoryCache;
import app.runtime2.AppRuntime;
import jsbridge2.AdService;
import jsbridge2.ShareServiceHolder;
import json.JsonHelper;
import launcher.SearchBoxLauncher;
import novel.ad.video.SignManager;
import novel.jsbridge.NovelCoreJsInterface;
import novel.pay.NovelEventReporter;
import novel.remote.FilterTextResponseParser;
import novel.remote.HijackSwitchRequest;
import novel.shelfgroup.GroupInfo;
import novel.shelfgroup.GroupManager;
import novel.util.NovelUtil;
import novel.util2.ApiTask;
import novel.util2.NovelUtils;
import novel.voice.VoiceController;
import prefs.NovelPrefs;
import process.ProcessUtils;
import reader.ChapterLoadTask;
import reader.ReaderCacheManager;
import reader.ReaderDataRepository;
import reader.ReaderSession;
import json.JsonBuilder;
import scheme.SchemeRequest;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.novel.shelf3.BookShelfManager;
import sdk.novel.core.business.common.LogLevel;
import sdk.novel.core.business.common.ad.AdItem;
import ad.model2.AdResponse;
import ad.model2.EncourageInfo;
import app.novel.cache.LastReadBookSaver;
import app.reader.download.buy.NovelBonusModel;
import app.ui.toast.NovelToast;
import searchquery.SearchQueryStore;
import text.StringUtils;

/**
 * Declares no instance fields. Everything it reads or writes between calls is static or lives in
 * shared singletons, so two bridge instances see the same reader, cache and dialog state.
 */
public class NovelJsBridge2 implements AdService {

    /**
     * Tag passed to the NovelLog info and error calls throughout the bridge; on most parse
     * failures it is the only thing logged.
     */
    public static final String LOG_TAG = "Ua";

    /**
     * Assigned on every followBook call that passes its checksum, before the dialog is launched.
     * Being static, a newer follow request replaces the FollowRequest of an older one that is
     * still pending.
     */
    public static FollowRequest dialogCallback;

    static {
        ShareServiceHolder.shareService = new DataSourceFactory();
        new TtsPlaceholder();
        new NovelCoreJsInterface(null, null);
        new EmptyHolder();
        new AppInitHelper();
    }

    /**
     * Static entry point that forwards to the instance check, for callers that hold a bridge
     * reference but call through the class.
     */
    public static boolean checkForeignHost(NovelJsBridge2 bridge, String url, String otherUrl) {
        return bridge.isForeignHost(url, otherUrl);
    }

    /**
     * 判断 url 的域名是否既不同于 otherUrl，也不在白名单中
     */
    public final boolean isForeignHost(String url, String otherUrl) {
        boolean foreign = true;
        try {
            String targetHost = "";
            if (!TextUtils.isEmpty(url)) {
                targetHost = new URL(url).getHost();
                if (TextUtils.equals(targetHost, new URL(otherUrl).getHost())) {
                    foreign = false;
                }
            }
            // The whitelist is consulted after the host comparison and wins over it: a listed host
            // returns false even when it differs from otherUrl's host. When url is empty the host
            // being checked is "", which the list does not contain.
            List<String> urlList = new ArrayList<>();
            urlList.add("books.reading.example");
            if (urlList.contains(targetHost)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foreign;
    }

    /**
     * Forwards the raw "param" header string to SearchBoxLauncher with the application context. A
     * null wrapper, missing headers or an empty param end the call with no launch and no reply.
     */
    public final void runCommand(ResultWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        String param = headers.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        SearchBoxLauncher.launch(TelreVoHelper.getAppContext(), param);
    }

    /**
     * Builds an AdItem from the first material entry of the "adData" JSON inside the "params"
     * header and starts the reward video activity with it. Every early exit shows the
     * novel_ad_video_fail toast, except the app-info check, which shows a parse-fail toast and
     * reports a tracking failure.
     */
    public void openEncourageVideo(ResultWrapper wrapper, AdCallback adCallback) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            NovelToast.create(TelreVoHelper.getAppContext(),
                    R.string.novel_ad_video_fail).show(false);
            return;
        }

        // A parse failure shows the failure toast inside the catch and again at the null check
        // below, because params stays null.
        JSONObject params = null;
        try {
            params = new JSONObject(headers.get("params"));
        } catch (JSONException e) {
            NovelToast.create(TelreVoHelper.getAppContext(),
                    R.string.novel_ad_video_fail).show(false);
            NovelLog.logException(e);
        }
        if (params == null) {
            NovelToast.create(TelreVoHelper.getAppContext(),
                    R.string.novel_ad_video_fail).show(false);
            return;
        }
        String exitAlertTitle = params.optString("exitAlertTitle");
        final String advProd = params.optString("adData");
        String ubcValue = params.optString("ubcValue");
        int adLoadOutTime = params.optInt("videoJudgeTime");
        int needBtnSound = params.optInt("videoSound");
        int showTimeout = params.optInt("closeTime");
        String callback = headers.get("callback");

        // Stays null when "adData" is not valid JSON, because the outer JSONException handler then
        // skips every assignment. The null check after the try turns that into the failure toast.
        AdItem item = null;
        try {
            JSONObject jsonObject = new JSONObject(advProd);
            String ext = null;
            List<AdData> dataList = null;
            try {
                jsonObject.optString("id");

                // getJSONArray throws when "extra" is missing or not an array. The inner catch
                // then skips material parsing as well, dataList stays null, and the call ends with
                // the failure toast.
                JSONArray extra = jsonObject.getJSONArray("extra");

                if (extra != null) {
                    // Takes the "v" of the first entry whose "k" is "extraParam". If that entry
                    // has no "v", getString throws and, as with a missing "extra", no material is
                    // parsed.
                    for (int i = 0; i < extra.length(); i++) {
                        JSONObject json = extra.optJSONObject(i);
                        if (json != null && "extraParam".equals(json.optString("k"))) {
                            ext = json.getString("v");
                            break;
                        }
                    }
                }
                JSONArray materialArray = jsonObject.getJSONArray("material");
                dataList = new ArrayList<>();
                // A bad material entry stops the loop but keeps the entries already parsed.
                // Example: three entries with the second malformed leave a one-element list, which
                // is enough because only index 0 is used below.
                try {
                    for (int i = 0; i < materialArray.length(); i++) {
                        JSONObject adJson = materialArray.getJSONObject(i);
                        AdData data = new AdData(adJson);
                        dataList.add(data);
                    }
                } catch (JSONException e) {
                    // 解析失败时保留已解析的素材
                }
            } catch (JSONException e) {
                // extra 或 material 解析失败时没有可用素材
            }

            if (dataList == null || dataList.size() <= 0) {
                NovelToast.create(TelreVoHelper.getAppContext(),
                        R.string.novel_ad_video_fail).show(false);
                return;
            }
            // Only the first creative is turned into the AdItem; further material entries are
            // parsed but ignored.
            AdData firstCreative = dataList.get(0);
            if (firstCreative == null || firstCreative.contentInfo == null) {
                NovelToast.create(TelreVoHelper.getAppContext(),
                        R.string.novel_ad_video_fail).show(false);
                return;
            }
            AdResponse.ContentInfo ad = firstCreative.getContentInfo();
            if (ad == null) {
                NovelToast.create(TelreVoHelper.getAppContext(),
                        R.string.novel_ad_video_fail).show(false);
                return;
            }
            item = new AdItem();
            // The same 3000 is sent as the "source_invoke_encourage_video" extra, so the item and
            // the intent carry matching source values.
            item.source = 3000;
            item.videoInfo = ad.video;
            item.videoUrl = ad.video.url;
            item.title = ad.common.title;
            item.description = ad.common.brandName;
            item.iconUrl = ad.common.brandUrl;
            EncourageInfo sourceType = ad.encourage;
            if (sourceType != null) {
                item.rewardText = sourceType.rewardText;
                item.rewardDuration = sourceType.rewardDuration;
            }
            // Starts as "" so the field is set even without operate info; when operate info
            // exists, its package name replaces it.
            item.appName = "";
            AdResponse.OperateInfo operateInfo = ad.operate;
            if (operateInfo != null) {
                item.operateType = operateInfo.type;
                item.buttonText = operateInfo.desc;
                item.actionUrl = operateInfo.url;
                item.appName = operateInfo.packageName;
                item.appInfo = operateInfo.appInfo;
            }
            if (!TextUtils.isEmpty(ext)) {
                item.extraParam = ext;
            }
            // Runs after the explicit assignments, so anything applyContent writes to the same
            // fields overrides them. The price is assigned afterwards and only when non-null, so a
            // null price keeps whatever value applyContent set.
            item.applyContent(ad);
            String cpcPrice = firstCreative.price;
            if (null != cpcPrice) {
                item.price = cpcPrice;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (item == null) {
            NovelToast.create(TelreVoHelper.getAppContext(),
                    R.string.novel_ad_video_fail).show(false);
            return;
        }
        // Checked after the item is fully built. The tracking report uses clickUrl when it is
        // non-empty, otherwise showUrl, together with the extraParam taken from "extra".
        if (!AdChecker.isAppInfoValid(item.appInfo)) {
            NovelToast.create(TelreVoHelper.getAppContext(), R.string.novel_ad_video_parse_fail).show(false);
            String cpt = !TextUtils.isEmpty(item.clickUrl) ? item.clickUrl : item.showUrl;
            AdTrackUtils.trackAdFailure(item.extraParam, cpt);
            return;
        }

        // Started from the application context rather than an Activity, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK. The page's callback name and ubcValue travel to the
        // activity as extras.
        Intent intent = new Intent(TelreVoHelper.getAppContext(),
                VelroRaJiliVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sign_ad_reward", exitAlertTitle);
        intent.putExtra("ubcValue", ubcValue);
        intent.putExtra("callback", callback);
        intent.putExtra("no_ad_invoke_encourage_video_data_info", item);
        intent.putExtra("source_invoke_encourage_video", 3000);
        TelreVoHelper.getAppContext().startActivity(intent);
    }

    /*
     * 打开转码阅读器
     */
    public final void openReaderWithHijack(String gid, String bookName, String lastReadId,
                                      String logo, String author, String category,
                                      String hijack_website_url, String hijack_menu_url,
                                      String hijack_jsparam, String slog, String hijack_current_chapter_title, String nextUrl, String prevUrl,
                                      String content, String callback, AdCallback adCallback) {
        // Source defaults to 1 and drops to 0 only for the two personal shelf pages. Only on those
        // pages are the caller's chapter id, chapter title, jsparam and site URL replaced by
        // non-empty values saved in the shelf book's jsExtInfo. Example: lastReadId "c1" with a
        // stored hijack_chapter_id "c9" opens chapter "c9".
        PiratedUtility.setSourceParam(1);
        String hijack_chapter_id = lastReadId;
        if (!TextUtils.isEmpty(slog)) {
            try {
                JSONObject slogObj = new JSONObject(slog);
                if (TextUtils.equals(slogObj.optString("page"), "personal_shelf")
                        || TextUtils.equals(slogObj.optString("page"), "personal_card_shelf")) {
                    PiratedUtility.setSourceParam(0);
                    long lgid = NovelUtility.parseLongOrDefault(gid);
                    OnlineBookInfo bookInfo = BookDatabase.getInstance().getBookByGid(lgid);
                    if (bookInfo != null) {
                        String jsExtInfo = bookInfo.jsExtInfo;
                        if (!TextUtils.isEmpty(jsExtInfo)) {
                            try {
                                JSONObject jsExtInfoObj = new JSONObject(jsExtInfo);
                                String hijack_chapter_id_temp = jsExtInfoObj.optString("hijack_chapter_id");
                                if (!TextUtils.isEmpty(hijack_chapter_id_temp)) {
                                    hijack_chapter_id = hijack_chapter_id_temp;
                                }
                                String hijack_current_chapter_title_temp = jsExtInfoObj.optString("hijack_current_chapter_title");
                                if (!TextUtils.isEmpty(hijack_current_chapter_title_temp)) {
                                    hijack_current_chapter_title = hijack_current_chapter_title_temp;
                                }
                                String jsparam_temp = jsExtInfoObj.optString("hijack_jsparam");
                                if (!TextUtils.isEmpty(jsparam_temp)) {
                                    hijack_jsparam = jsparam_temp;
                                }
                                String hijack_current_chapter_url_temp = jsExtInfoObj.optString("hijack_website_url");
                                if (!TextUtils.isEmpty(hijack_current_chapter_url_temp)) {
                                    hijack_website_url = hijack_current_chapter_url_temp;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The resolved chapter id becomes the reading position. The page URL is read from
        // PiratedHelper at this moment, so it reflects whatever page the helper last recorded.
        ReadProgress book = new ReadProgress(gid, bookName, 2, "1", hijack_chapter_id, -1, PiratedHelper.getInstance().getPageUrl(),
                logo, author, category, hijack_website_url, hijack_menu_url, hijack_jsparam, slog);

        // Seeds the catalog with one free chapter built from the page's data. The chapter id
        // doubles as its URL and as the first chapter id, and content is whatever the caller
        // passed; openTransReader passes "******" when the title is filtered.
        CatalogItem firstChapterInfo = new CatalogItem();
        firstChapterInfo.setFree("1");
        firstChapterInfo.setCid(hijack_chapter_id);
        firstChapterInfo.setChapterTitle(hijack_current_chapter_title);

        firstChapterInfo.setFirstChapterId(hijack_chapter_id);
        firstChapterInfo.setUrl(hijack_chapter_id);
        firstChapterInfo.setNextUrl(nextUrl);
        firstChapterInfo.setPrevUrl(prevUrl);
        firstChapterInfo.setMenuUrl(hijack_menu_url);
        firstChapterInfo.setContent(content);

        ReaderDataRepository repository = ReaderSession.repository;
        // The repository is keyed by the numeric form of the book's positionId, parsed with the
        // same default-on-failure helper used for gid elsewhere.
        long lgid = NovelUtility.parseLongOrDefault(book.positionId);
        repository.loadCatalogFromPiratedWebSite(lgid, book, firstChapterInfo);

        // 启动阅读器
        PiratedHelper.getInstance().setCallback(callback);
        // Stored on the shared PiratedHelper singleton, so each call replaces the previous
        // callback and host. The opentranstonareader path passes an empty callback and a null
        // AdCallback here.
        PiratedHelper.getInstance().setHost(adCallback);
        // currentBook is set before resumeDownload starts. handleReaderCallback,
        // handleReaderMessage and updateCatalogGroup all read it from the repository to find the
        // open book and update its catalog URL.
        repository.currentBook = book;
        BookDownloadManager.getInstance().resumeDownload(TelreVoHelper.getAppContext(), book, false);
    }

    /**
     * @param jsonObject    接口html数据
     * @param url           url标识
     * @param isReaderCache 是阅读器还是缓存请求
     */
    public final void updateCatalogGroup(JSONObject jsonObject, String url, boolean isReaderCache) throws JSONException {
        // Example: {"list":[{"title":"Ch1","url":"u1"},{"title":"","url":"u2"}],"nextUrl":"n"}
        // yields one LinkInfo and sets pirateCatalogUrl to "n". An empty or missing list returns
        // before the book's catalog URL is touched, while a list with no nextUrl sets it to "".
        JSONArray data = jsonObject.optJSONArray("list");
        String nextgroupurl = jsonObject.optString("nextUrl", "");
        if (data == null || data.length() == 0) {
            return;
        }
        List<LinkInfo> resultMenuList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = (JSONObject) data.get(i);
            if (item != null) {
                LinkInfo menuInfo = new LinkInfo();
                menuInfo.title = item.optString("title");
                menuInfo.url = item.optString("url");
                if (!TextUtils.isEmpty(menuInfo.title)) {
                    resultMenuList.add(menuInfo);
                }
            }
        }
        // The catalog is wrapped with the menu URL it came from, so the receiver can tell which
        // group the children belong to. The plain getMenu path sends a bare list instead.
        Map<String, Object> map = new HashMap<>();
        map.put("menuUrl", url);
        map.put("catalogList", resultMenuList);

        String menuData = (new JsonHelper()).toJson(map);
        // handleReaderMessage passes its justRequest flag here. A real reader request goes to the
        // engine; a prefetch is parked in the cache manager with data type 1, next to type 0 for
        // plain menus and type 2 for chapter content.
        if (!isReaderCache) {
            // 保存目录信息
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateCatalogGroupChildInfo", menuData);
        } else {
            ReaderCacheManager.getInstance().cacheDataType = 1;
            ReaderCacheManager.getInstance().cacheData = menuData;
        }

        ReadProgress mCurrentBook = ReaderSession.repository.currentBook;
        if (null != mCurrentBook) {
            mCurrentBook.pirateCatalogUrl = nextgroupurl;
        }
    }

    /**
     * Validates the request and schedules the fetch as a named background task; the result goes
     * back through the evaluator and task objects, not through this method's return. "url" is the
     * only required field; the others fall back to the optX defaults false, 0 and "".
     */
    public void fetchPiratedNovel(AdCallback adCallback, ResultWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        String callback = headers.get("callback");
        String params = headers.get("params");
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (json == null) {
            return;
        }
        try {
            final boolean getFilters = json.optBoolean("getFilters");
            final String url = json.optString("url");
            final int connectTimeout = json.optInt("timeout");
            final String charset = json.optString("encoding");
            final String headerParams = json.optString("headers");
            final String redirect = json.optString("redirect");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The evaluator is built first and handed to the task, so the task's result flows
            // through an object that already holds this bridge, the AdCallback and the wrapper.
            JsEvaluator ecb = new JsEvaluator(this, adCallback, wrapper);
            JsonpCallTask jsonpTask = new JsonpCallTask(this, getFilters, url, headerParams, connectTimeout, redirect, charset, callback, ecb, wrapper);
            NovelStatUtils.executeNamedTask(jsonpTask, "priatedNovel", 3);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    /**
     * Returns true when an action is recognised, even if its parameters later turn out missing.
     * Unhandled paths return false after setting an error JSON: 201 when there is no action, 302
     * for an unknown action, 202 when the open or opensubpage branch produced no intent. Each
     * error path calls routeUri only when the wrapper is not flagged.
     */
    public boolean dispatchAction(Context context, ResultWrapper wrapper, AdCallback adCallback) {
        String action = null;
        SchemeRequest delegate = wrapper.delegate;
        if (delegate != null) {
            action = delegate.nextSegment(false);
        }
        if (TextUtils.isEmpty(action)) {
            if (!wrapper.isFlagged()) {
                NovelStatUtils.routeUri(wrapper.getUri(), "no action");
            }
            JSONObject json = NovelStatUtils.buildEmptyJson(201);
            wrapper.setExtra(json);
            return false;
        }

        // The first switch compares exact, case-sensitive action names, while the second switch
        // compares a lowercased copy. Each case sets conditionFlag as it is entered, so a case
        // that breaks early on missing params still counts as handled.
        boolean conditionFlag = false;
        // Since an empty action already returned above, this is always false here and the first
        // switch always runs.
        boolean subcommandSucceeded = TextUtils.isEmpty(action);
        if (!subcommandSucceeded){
            switch (action) {
                case "showNovelToast": {
                    conditionFlag = true;
                    JSONObject jsonObject = NovelStatUtils.parseSchemeParams(wrapper);
                    if (jsonObject == null) {
                        break;
                    }
                    String title = jsonObject.optString("title");
                    String buttonText = jsonObject.optString("button");
                    String novelName = jsonObject.optString("scheme");
                    // The ubc values stay null, and ext stays empty, unless a "ubcParams" object
                    // is present. The show event is sent only when ubcId is non-empty, while the
                    // click action receives the same values either way.
                    Map<String, String> ext = new HashMap<>();
                    String ubcId = null;
                    String page = null;
                    String source = null;
                    String from = null;
                    String value = null;
                    try {
                        JSONObject ubcParams = jsonObject.optJSONObject("ubcParams");
                        if (ubcParams != null) {
                            ubcId = ubcParams.optString("ubcId");
                            from = ubcParams.optString("from");
                            page = ubcParams.optString("page");
                            source = ubcParams.optString("source");
                            value = ubcParams.optString("value");
                            String gid = ubcParams.optString("gid");
                            String cid = ubcParams.optString("cid");
                            ext.put("gid", gid);
                            ext.put("cid", cid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The toast is attached to the current top activity. Its button runs a
                    // NovelJumpAction built from the "scheme" field and the ubc values, so tapping
                    // it reuses the statistics fields of the show event.
                    NovelToast toast = NovelToast.createWithText(AppRuntime.getTopActivity(), title);
                    toast.actionText = buttonText;
                    toast.setDuration(1).setGravity(3).clickCallback =
                            new NovelJumpAction(novelName, title, ubcId, page, source, from, value, ext);
                    toast.display();
                    if (!TextUtils.isEmpty(ubcId)) {
                        NovelStatUtils.sendStatEvent(ubcId, "show", page, source, from, value, ext);
                    }
                    break;
                }
                case "qaSelectSearchboxNovelTab": {
                    conditionFlag = true;
                    NovelHomeActivity.startWithTab(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                    break;
                }
                case "qaOpenNovelBookDetail": {
                    conditionFlag = true;
                    JSONObject jsonObject = NovelStatUtils.parseSchemeParams(wrapper);
                    if (jsonObject == null) {
                        break;
                    }
                    String gid = jsonObject.optString("gid");
                    if (TextUtils.isEmpty(gid)) {
                        break;
                    }
                    // Only GID_PLACEHOLDER changes in the template; the gid is inserted as-is,
                    // without URL encoding.
                    String schemeTemplate = "readerapp://novel/opensubpage?title=%E5%B0%8F%E8%AF%B4%E8%AF%A6%E6%83%85&url=https%3A%2F%2Fbooks.reading.example%2Fnovel%2Fdetail%3F&method=post&needParams=1&pagetype=1&args=data%3D%7B%22gid%22%3A%22GID_PLACEHOLDER%22%2C%22fromaction%22%3A%22partner.example_content%22%7D&slidable=0&toolbaricons=%7B%22toolids%22%3A%5B%223%22%5D%7D&bartype=show_share";
                    schemeTemplate = schemeTemplate.replace("GID_PLACEHOLDER", gid);
                    NovelUtil.openInDefaultBrowser(schemeTemplate);
                    break;
                }
                case "openNovelVipPanel": {
                    // These two actions are acknowledged as handled and do nothing else, so the
                    // caller gets true and no reply extra.
                    conditionFlag = true;
                    break;
                }
                case "callNovelBaidudu": {
                    conditionFlag = true;
                    break;
                }
                case "transReaderPreload": {
                    conditionFlag = true;
                    JSONObject jsonObject = NovelStatUtils.parseSchemeParams(wrapper);
                    if (jsonObject == null) {
                        break;
                    }
                    NovelDownloadManager.requestDownload(jsonObject.optString("gid"), jsonObject.optString("cid"));
                    break;
                }
                case "openMultiDownload": {
                    conditionFlag = true;
                    NovelDownloadManager.startDownload(context, wrapper);
                    break;
                }
                case "showAddShelfSuccessAlert": { // 显示加入书架成功弹窗
                    conditionFlag = true;
                    JSONObject jsonObject = NovelStatUtils.parseSchemeParams(wrapper);
                    if (jsonObject == null) {
                        break;
                    }
                    String gid = jsonObject.optString("gid");
                    int bookType = jsonObject.optInt("type");
                    // Without a top activity the alert is skipped, yet the action still returns
                    // true. Only type 1 marks the book as legal in the JSON passed to the guide
                    // activity.
                    if (AppRuntime.getTopActivity() == null) {
                        break;
                    }
                    JSONObject addToBookShelfSuccessBookJSon = new JSONObject();
                    boolean isLegal = bookType == 1;
                    try {
                        addToBookShelfSuccessBookJSon.put("isLegal", isLegal);
                        addToBookShelfSuccessBookJSon.put("gid", gid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(AppRuntime.getTopActivity(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "add_to_book_shelf_success_4_web_dlg");
                    intent.putExtra("is_fullscreen", true);
                    intent.putExtra("badd_to_book_shelf_success_json", addToBookShelfSuccessBookJSon.toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppRuntime.getTopActivity().startActivity(intent);
                    NovelStatUtils.sendGidCidStat753Raw("novel", "show", "detail",
                            "addedtoshelf", null, gid, null);
                    break;
                }
                case "openNovelTab": { // 打开主站首页
                    conditionFlag = true;
                    JSONObject jsonObject = NovelStatUtils.parseSchemeParams(wrapper);
                    if (jsonObject == null) {
                        break;
                    }
                    String fromAction = jsonObject.optString("fromaction");
                    int tab = jsonObject.optInt("tab");
                    NovelHomeActivity.Tab selectedTabIndex = NovelHomeActivity.Tab.BOOKSHELF;
                    // Maps numeric tab codes to home tabs. Example: {"tab":1003} opens RANK. A
                    // missing tab reads as 0 and, like 1005 or any other unmapped value, falls
                    // back to BOOKSHELF.
                    switch (tab) {
                        case 1001:
                            selectedTabIndex = NovelHomeActivity.Tab.MALE;
                            break;
                        case 1002:
                            selectedTabIndex = NovelHomeActivity.Tab.FEMALE;
                            break;
                        case 1003:
                            selectedTabIndex = NovelHomeActivity.Tab.RANK;
                            break;
                        case 1004:
                            selectedTabIndex = NovelHomeActivity.Tab.SORT;
                            break;
                        case 1006:
                            selectedTabIndex = NovelHomeActivity.Tab.RECOMMEND;
                            break;
                        case 1007:
                            selectedTabIndex = NovelHomeActivity.Tab.FREE;
                            break;
                        case 1008:
                            selectedTabIndex = NovelHomeActivity.Tab.PERSON;
                            break;
                        case 1009:
                            selectedTabIndex = NovelHomeActivity.Tab.VIP;
                            break;
                        default:
                            break;
                    }
                    NovelHomeActivity.startWithTab(TelreVoHelper.getAppContext(), fromAction, selectedTabIndex);
                    break;
                }
                case "getShelfUpdateBookCount": {
                    conditionFlag = true;
                    // Runs as a named background task; this action sets no reply extra of its own.
                    ShelfDownloadTask shelfDownloadTask = new ShelfDownloadTask(adCallback, wrapper);
                    NovelStatUtils.executeNamedTask(shelfDownloadTask, "getShelfUpdateBookCount", 3);
                    break;
                }
                case "offlineInfo": { // 查询离线缓存的接口
                    conditionFlag = true;
                    JSONObject jsonObject = NovelStatUtils.parseSchemeParams(wrapper);
                    // The download flag is true only for a non-empty, all-digit gid that parses
                    // above zero and is already downloaded. Examples: "0" and "12a" both give
                    // false.
                    boolean pathFlag = false;
                    if (jsonObject != null) {
                        String gid = jsonObject.optString("gid");
                        if (!TextUtils.isEmpty(gid) && TextUtils.isDigitsOnly(gid)) {
                            Long id = NovelUtility.parseLongOrDefault(gid);
                            pathFlag = (id > 0) && NovelDownloadDataManager.isFileDownloaded(gid);
                        }
                    }
                    JSONObject json = NovelDownloadManager.buildDownloadParams(pathFlag);
                    json = NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, json);
                    wrapper.setExtra(json);
                    break;
                }
                case "ttsABTest": {
                    conditionFlag = true;
                    JSONObject json = new JSONObject();
                    try {
                        // 1 when voice is enabled, else 0. The result is wrapped with code 0
                        // before the reader extras are added.
                        int type = VoiceController.getInstance().isVoiceEnabled() ? 1 : 0;
                        json.put("tts_abtest", type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    json = NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, JsonBuilder.build(json, 0));
                    wrapper.setExtra(json);
                    break;
                }
            }
        }
        if (conditionFlag) {
            return true;
        }

        HashMap<String, String> headers = wrapper.getHeaders();
        Intent intent;
        // Lowercasing lets this switch match any casing of these names. Example: "TransReaderOpen"
        // and "transreaderopen" both reach openTransReader, whereas "ShowNovelToast" would miss
        // the case-sensitive first switch.
        action = action.toLowerCase();
        switch (action) {
            case "fetchbooksandgroups": {
                List<BookShelfItemInfo> bookList = FennoVexManager.getInstance().refreshItems(
                        TelreVoHelper.getAppContext());
                JSONObject jsonObject = new JSONObject();
                // The groups and books arrays are written only when the shelf has books and the
                // sorted group list is non-null and non-empty. Otherwise the reply wraps an empty
                // object, and an exception part-way through leaves both arrays out.
                if (bookList != null && bookList.size() != 0) {
                    JSONArray groupsArray = new JSONArray();
                    List<GroupInfo> groups = GroupManager.getInstance().getSortedGroups();
                    if (groups != null) {
                        try {
                            if (groups.size() != 0) {
                                for (GroupInfo group : groups) {
                                    JSONObject groupObject = new JSONObject();
                                    groupObject.put("group_id", group.groupId);
                                    groupObject.put("group_name", group.name);
                                    // Edit time is the group's update time divided by 1000 with
                                    // integer division, so any remainder is dropped.
                                    groupObject.put("edit_time", group.getUpdateTime() / 1000);
                                    groupsArray.put(groupObject);
                                }
                                Map<String, String> map = ClickThrottle.mergeShelfMaps();
                                JSONArray booksArray = new JSONArray();
                                for (BookShelfItemInfo book : bookList) {
                                    // Books with a local file path and books of read type 3 are
                                    // left out. Example encodings for the rest: offlineState -1
                                    // gives offline_done "0", progress 0 gives book_progress "0",
                                    // and lastReadTime 0 gives readed "0".
                                    if (!TextUtils.isEmpty(book.localFilePath) || book.readType == 3) {
                                        continue;
                                    }
                                    JSONObject bookObject = new JSONObject();
                                    bookObject.put("gid", String.valueOf(book.gid));
                                    bookObject.put("offline_done", book.offlineState < 0 ? "0" : "1");
                                    bookObject.put("book_progress", book.progress <= 0.0F ? "0" : String.valueOf(book.progress));
                                    bookObject.put("title", book.title);
                                    bookObject.put("cover_url", book.coverUrl);
                                    bookObject.put("author", book.hiJackParam);
                                    bookObject.put("book_type", book.readType == 1 ? "content" : "third");
                                    bookObject.put("recent_access_time", String.valueOf(book.recentAccessTime));
                                    bookObject.put("last_read_time", String.valueOf(book.lastReadTime));
                                    bookObject.put("operate_time", String.valueOf(book.updateTime));
                                    bookObject.put("readed", book.lastReadTime > 0 ? "1" : "0");
                                    bookObject.put("show_new_icon", Boolean.valueOf(book.showNewIcon) ? "1" : "0");

                                    // The merged map is keyed by the gid's decimal string; books
                                    // missing from it get no group_id key rather than an empty
                                    // one.
                                    String groupId = map.get(String.valueOf(book.gid));
                                    if (!TextUtils.isEmpty(groupId)) {
                                        bookObject.put("group_id", groupId);
                                    }
                                    booksArray.put(bookObject);
                                }
                                jsonObject.put("groups", groupsArray);
                                jsonObject.put("books", booksArray);
                            }
                        } catch (Exception e) {
                            NovelLog.logException(e);
                        }
                    }
                }
                JSONObject json = JsonBuilder.build(jsonObject, 0);
                json = NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, json);
                wrapper.setExtra(json);
                return true;
            }
            case "recharge": {
                String param = (String) wrapper.getHeaders().get("params");
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    String productId = jsonObject.optString("product_id");
                    String productName = jsonObject.optString("desc");
                    // Price is parsed from its string form with Float.valueOf. The two callback
                    // objects passed to prePay carry this bridge, the wrapper and the AdCallback,
                    // so payment results can answer the same request. The action returns true
                    // whether or not the JSON parsed.
                    float orderPrice = Float.valueOf(jsonObject.optString("price"));
                    String channelParams = jsonObject.optString("app_code");
                    NovelUtils.prePay(productId, productName, orderPrice, channelParams,new AdList(this, wrapper, adCallback),new OrderResultCallback(this, wrapper, adCallback));
                } catch (JSONException e) {
                    NovelLog.logException(e);
                }
                return true;
            }
            case "transreadershelfinfo": { // 阅读器获取书籍信息
                getShelfInfo(wrapper, adCallback);
                return true;
            }
            case "usercentersyncshelfbooks": {
                syncShelfBooks(wrapper, adCallback);
                return true;
            }
            case "lastreadbook": {
                // A cached last-read book is broadcast directly unless the cache is flagged for
                // reload or empty. In those cases a LastReadBookSaver task runs in the background
                // instead.
                if (!ReadHistoryCache.needsReload && ReadHistoryCache.lastReadBook != null) {
                    JSONObject json = ReadHistoryCache.lastReadBook;
                    ClickThrottle.sendBroadcastData(context, "com.baidu.channel.novel.lastreadbook", json.toString());
                } else {
                    LastReadBookSaver saver = new LastReadBookSaver(context);
                    NovelStatUtils.executeNamedTask(saver, "NovelLastReadBook", 1);
                }
                JSONObject json = JsonBuilder.build(null, 0);
                NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, json);
                return true;
            }
            case "opennewuser": {
                // Uses wrapper.getValue for "param", unlike the header lookups used by most other
                // actions.
                String value = wrapper.getValue("param");
                NovelUtility.onEvent(value, "feed");
                JSONObject json = JsonBuilder.build(null, 0);
                json = NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, json);
                wrapper.setExtra(json);
                return true;
            }
            case "transreaderfetch": {
                fetchPiratedNovel(adCallback, wrapper);
                return true;
            }
            case "prepareevamaterial": {
                prepareEvaMaterial(wrapper, adCallback);
                return true;
            }
            case "transreaderopen": {
                openTransReader(wrapper, adCallback);
                return true;
            }
            case "transreadergetsetting": {
                getHijackSetting(wrapper, adCallback);
                return true;
            }
            case "transreadermessage": {
                handleReaderMessage(wrapper);
                return true;
            }
            case "transreadercallback": {
                handleReaderCallback(wrapper);
                return true;
            }
            case "transreaderfollow": { // 加入书架
                followBook(context, wrapper, adCallback);
                return true;
            }
            case "novelopendetail": { // 打开主站详情
                openBookDetail(wrapper);
                return true;
            }
            case "novelopentxt": { // 打开本地书籍
                openTxtNovel(wrapper);
                return true;
            }
            case "openevapage": {
                openEncourageVideo(wrapper, adCallback);
                return true;
            }
            case "tracereport": { // 上报埋点
                reportTrace(context, wrapper, adCallback);
                return true;
            }
            case "command": {
                runCommand(wrapper);
                return true;
            }
            case "openwisetonareader": {
                Map<String, String> headers1 = wrapper.getHeaders();
                if (headers1 != null) {
                    String param = headers1.get("param");
                    if (!TextUtils.isEmpty(param)) {
                        // Logged under the same "openLiteReader" text as the opentranstonareader
                        // branch, so the two are told apart only by the JSON.
                        NovelLog.logInfo(LOG_TAG, "openLiteReader:" + param);
                        try {
                            JSONObject allParams = new JSONObject(param);
                            String cid = allParams.optString("cid");
                            String name = allParams.optString("name");
                            String gid = allParams.optString("gid");
                            String free = allParams.optString("free");
                            String slog = allParams.optString("slog");
                            String cpsrc = allParams.optString("cpsrc");
                            String image = allParams.optString("image");
                            String author = allParams.optString("author");
                            String chapterIndexStr = allParams.optString("chapterIndex");
                            // The page's click time is kept so later reader code can use it; a
                            // missing value falls back to the current time.
                            NovelCoreJsInterface.lastGuideTime = allParams.optLong("clickTimestamp", System.currentTimeMillis());

                            NovelEventReporter.setFrom("novel_encode");
                            // 统计协议
                            String source;
                            // Source is the page taken from slog, falling back to "novelhijack"
                            // when slog is empty or yields no page.
                            if (!TextUtils.isEmpty(slog)) {
                                source = ClickThrottle.extractPage(slog, "novel_encode");
                            } else {
                                source = "";
                            }
                            NovelEventReporter.setSource(TextUtils.isEmpty(source) ? "novelhijack" : source);
                            if (TextUtils.isEmpty(slog)) {
                                allParams.put("slog", slog);
                            }
                            NovelEventReporter.putExtra("" + gid, slog);

                            // The whole param JSON is stored on the book, so fields not read here,
                            // such as "query", stay available to the reader.
                            ReadProgress book = new ReadProgress(gid, name, 1, free, -1, "",
                                    -1.0F, cid, allParams.toString());
                            if (!TextUtils.isEmpty(chapterIndexStr)) {
                                try {
                                    // A non-numeric chapterIndex is ignored and the index keeps
                                    // the value set by the constructor.
                                    book.chapterIndex = Integer.parseInt(chapterIndexStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            SearchQueryStore.instance.saveQuery(allParams.optString("query"));
                            long lgid = NovelUtility.parseLongOrDefault(gid);
                            OnlineBookInfo bookInfo = BookDatabase.getInstance().getBookByGid(lgid);
                            // A book missing from the database is inserted with follow state 2. A
                            // later launch for the same gid finds that row and can resume from its
                            // saved position.
                            if (bookInfo == null) {
                                bookInfo = new OnlineBookInfo();
                                bookInfo.gId = lgid;
                                bookInfo.novelName = name;
                                bookInfo.latestChapter = "";
                                bookInfo.cpsrc = cpsrc;
                                bookInfo.coverUrl = image;
                                bookInfo.latestChapterUrl = "";
                                bookInfo.free = free;
                                bookInfo.author = author;
                                bookInfo.followState = 2;
                                BookDatabase.getInstance().addBook(bookInfo);
                            }
                            BaseBookInfo baseInfo = bookInfo;
                            // 阅读进度格式为 rps:章节序号_偏移
                            String readPosition = baseInfo.readPosition;
                            int savedChapterIndex = -1;
                            String offset;
                            // Example: "rps:12_3:40:0" gives saved index 12 and offset "3:40:0".
                            // Any other form, a part count other than two, or a non-numeric index
                            // leaves the index at -1 and the offset null.
                            if (!TextUtils.isEmpty(readPosition) && readPosition.startsWith("rps:")) {
                                String[] parts = readPosition.substring(4).split("_");
                                if (parts != null && parts.length == 2) {
                                    try {
                                        savedChapterIndex = Integer.parseInt(parts[0]);
                                        offset = parts[1];
                                    } catch (NumberFormatException e) {
                                        NovelLog.logException(e);
                                        offset = null;
                                    }
                                } else {
                                    offset = null;
                                }
                            } else {
                                offset = null;
                            }
                            int requestedIndex;
                            // When the caller names a chapter with an index of 0 or more, the
                            // saved offset is kept only if the indexes match. Example: requested
                            // 12, saved 12, offset "3:40:0" resumes there; requested 13 starts at
                            // "0:0:0". A missing offset also becomes "0:0:0".
                            if (!TextUtils.isEmpty(book.chapterId) && (requestedIndex = book.chapterIndex) >= 0) {
                                if (requestedIndex == savedChapterIndex) {
                                    if (TextUtils.isEmpty(offset)) {
                                        offset = "0:0:0";
                                    }
                                    book.chapterOffset = offset;
                                } else {
                                    book.chapterOffset = "0:0:0";
                                }
                            } else if (!TextUtils.isEmpty(baseInfo.currentCid)) {
                                book.chapterIndex = Math.max(savedChapterIndex, 0);
                                book.chapterId = baseInfo.currentCid;
                                if (TextUtils.isEmpty(offset)) {
                                    offset = "0:0:0";
                                }
                                book.chapterOffset = offset;
                            } else {
                                // Reached only when the caller gave no chapter id or a negative
                                // index, and the database holds no current cid.
                                int currentIndex = book.chapterIndex;
                                if (currentIndex >= 0) {
                                    if (currentIndex == savedChapterIndex && !TextUtils.isEmpty(baseInfo.currentCid)) {
                                        book.chapterId = baseInfo.currentCid;
                                        if (TextUtils.isEmpty(offset)) {
                                            offset = "0:0:0";
                                        }
                                        book.chapterOffset = offset;
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(baseInfo.currentCid)) {
                                        book.chapterId = baseInfo.currentCid;
                                    }
                                    book.chapterIndex = Math.max(savedChapterIndex, 0);
                                    if (TextUtils.isEmpty(offset)) {
                                        offset = "0:0:0";
                                    }
                                    book.chapterOffset = offset;
                                }
                            }
                            // The resolved position is handed to the same resumeDownload entry
                            // point that openReaderWithHijack uses.
                            BookDownloadManager.getInstance().resumeDownload(TelreVoHelper.getAppContext(), book, false);
                        } catch (JSONException e) {
                            NovelLog.logException(e);
                        }
                    }
                }
                return true;
            }
            /**
             * 打开转码阅读器
             */
            case "opentranstonareader": {
                Map<String, String> headers1 = wrapper.getHeaders();
                if (headers1 != null) {
                    String param = headers1.get("param");
                    if (!TextUtils.isEmpty(param)) {
                        NovelLog.logInfo(LOG_TAG, "openLiteReader:" + param);
                        try {
                            // The jsparam and site URL come from a JSON string nested under
                            // "web_params"; when it is absent both stay "". A malformed nested
                            // string throws and ends the branch before the reader opens.
                            JSONObject allParams = new JSONObject(param);
                            String category = allParams.optString("category");
                            String hijack_website_url = "";
                            String hijack_jsparam = "";
                            String web_params = allParams.optString("web_params");
                            if (!TextUtils.isEmpty(web_params)) {
                                JSONObject web_params_json = new JSONObject(web_params);
                                hijack_jsparam = web_params_json.optString("hijack_jsparam");
                                hijack_website_url = web_params_json.optString("hijack_website_url");
                            }
                            String logo = allParams.optString("logo");
                            String author = allParams.optString("author");
                            String bookName = allParams.optString("bookname");
                            String gid = allParams.optString("gid");
                            String last_read_chapter_id = allParams.optString("last_read_chapter_id");
                            String last_read_chapter_name = allParams.optString("last_read_chapter_name");
                            String slog = allParams.optString("slog");

                            NovelEventReporter.setFrom("novel_hijack");
                            // 统计协议
                            String source;
                            if (!TextUtils.isEmpty(slog)) {
                                source = ClickThrottle.extractPage(slog, "novel_hijack");
                            } else {
                                source = "";
                            }
                            if (TextUtils.isEmpty(source)) {
                                source = "novelhijack";
                            }
                            NovelEventReporter.setSource(source);

                            // Writes slog back only when it is non-empty, so the stored JSON and
                            // the reported statistics share the same slog.
                            if (!TextUtils.isEmpty(slog)) {
                                allParams.put("slog", slog);    // 和统计协议保持一致
                            }

                            // This path supplies no menu URL, neighbour URLs, content or callback,
                            // and passes a null AdCallback. The last-read chapter name becomes the
                            // first chapter's title.
                            openReaderWithHijack(gid, bookName, last_read_chapter_id, logo, author,
                                    category, hijack_website_url, "", hijack_jsparam,
                                    slog, last_read_chapter_name, "", "", "", "", null);
                        } catch (JSONException e) {
                            NovelLog.logException(e);
                        }
                    }
                }
                return true;
            }
            case "openreader": { // 进入小说阅读器
                Context appContext = AppContextProvider.getAppContext();
                String packageName = appContext.getApplicationInfo().processName;
                String processName = ProcessUtils.getProcessName();
                // Opens directly only when the current process name equals the application's
                // process name. From any other process the headers are bundled and handed to
                // BaseStub instead.
                if (packageName != null && processName != null && TextUtils.equals(packageName, processName)) {
                    String param = headers.get("param");
                    boolean bl2 = false;
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            JSONObject json = new JSONObject(param);
                            // Either fromswan 1 or a slog fromaction of "baike_detail" sets the
                            // flag. If slog is missing, parsing "" throws and is caught after
                            // fromswan was read, so fromswan alone decides.
                            int value = json.optInt("fromswan", 0);
                            if (value == 1) {
                                bl2 = true;
                            }
                            json = new JSONObject(json.optString("slog"));
                            if ("baike_detail".equals(json.optString("fromaction"))) {
                                bl2 = true;
                            }
                            BusHolder.isEnabled();
                            String pageName = json.optString("fromaction");
                            String string3 = json.optString("page");
                            // Source is the slog "page" when present, otherwise its "fromaction".
                            NovelEventReporter.setSource(!TextUtils.isEmpty(string3) ? string3 : pageName);
                        } catch (Exception exception) {
                            NovelLog.logException(exception);
                        }
                    }
                    NovelUtility.openNovelByParam(context, headers, bl2);
                } else {
                    // 不在主进程时转交到 BaseStub 处理
                    NovelStatUtils.startDelegatedActivity(context, BundleUtils.buildDelegationBundle(headers), BaseStub.class);
                }
                intent = null;
                // Both process branches reply with code 0, whether the open ran here or was
                // delegated.
                wrapper.setExtra(NovelStatUtils.buildReaderJson(adCallback, wrapper, 0));
                return true;
            }
            case "open": { // 打开主页
                // Uses an explicit component on the application context. The intent is not started
                // here but falls through to the shared launch code after the switch.
                intent = new Intent();
                intent.setComponent(new ComponentName(context.getApplicationContext(),
                        NovelHomeActivity.class));
                String param = wrapper.getValue("param");
                intent.putExtra("param", param);
                break;
            }
            case "opensubpage": { // 打开其他页面
                // buildDiscoveryIntent may return null, which the shared code below turns into the
                // 202 reply.
                intent = NovelUtility.buildDiscoveryIntent(context, headers);
                break;
            }
            default:
                if (!wrapper.isFlagged()) {
                    NovelStatUtils.routeUri(wrapper.getUri(), "unkown action");
                }
                JSONObject json = NovelStatUtils.buildEmptyJson(302);
                wrapper.setExtra(json);
                return false;
        }
        // Only the open and opensubpage cases reach this point; every other case has already
        // returned.
        if (intent == null) {
            wrapper.setExtra(NovelStatUtils.buildEmptyJson(202));
            return false;
        }
        // A flagged wrapper stops here with true: the intent is built but never sent and no reply
        // is set.
        if (wrapper.isFlagged()) {
            return true;
        }
        // Extras are copied from the headers before sending, so the target activity sees the same
        // parameters the scheme carried.
        String scheme = NovelStatUtils.buildSchemeUrl(wrapper, headers);

        NovelStatUtils.putIntentExtras(headers, intent);
        NovelStatUtils.copyToIntent(headers, intent);
        NovelStatUtils.sendIntentWithKey(context, scheme, intent);

        if (!wrapper.isFlagged()) {
            NovelStatUtils.routeUriWithKey(wrapper.getName(), wrapper.getUri());
        }
        JSONObject json = NovelStatUtils.buildReaderJson(adCallback, wrapper, 0);
        wrapper.setExtra(json);
        return true;
    }

    public final void reportTrace(Context context, ResultWrapper wrapper, AdCallback callback) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        String params = headers.get("param");
        JSONObject json = null;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (json == null) {
            return;
        }
        String eventName = json.optString("eventName", "");
        String eventValue = json.optString("eventValue", "");
        String eventAction = json.optString("eventAction", "");
        return;
    }

    public final void openBookDetail(ResultWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        String param = headers.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject paramObj = new JSONObject(param);
            String gid = paramObj.optString("gid");

            // The gid must parse as a long. An empty or non-numeric gid throws
            // NumberFormatException, which is caught below with only an error log and no request.
            long lgid = Long.parseLong(gid);
            // Defaults to "personal_shelf". A slog object that exists without "fromaction"
            // replaces it with "".
            String fromaction = "personal_shelf";
            JSONObject slogObj = paramObj.optJSONObject("slog");
            if (slogObj != null) {
                fromaction = slogObj.optString("fromaction");
            }

            // Any stored record for this gid is deleted first. A non-zero gid then gets a fresh
            // record with read status 0 and open type 2, so fields saved earlier for that book do
            // not survive this call. Example: gid "0" is deleted and not recreated.
            BookDatabase.getInstance().deleteBookById(lgid);
            if (lgid != 0) {
                OnlineBookInfo book = new OnlineBookInfo();
                book.readStatus = 0;
                book.gId = lgid;
                book.openType = 2;
                BookDatabase.getInstance().insertBook(book);
                FennoVexManager.getInstance().clearLastStamp(TelreVoHelper.getAppContext(), lgid);
            }
            TelreVoHelper.getAppContext();
            // The offline toast is informational; the redirect task is still started.
            if (!NovelUtils.isNetworkConnecting()) {
                NovelToast.createWithText(TelreVoHelper.getAppContext(), TelreVoHelper.getAppContext().getResources().getString(R.string.novel_net_error)).show(false);
            }
            // 获取书籍的详细信息
            ApiTask redirectTask = new NovelRedirectTask(lgid);
            // The callback is attached before execute so the result reaches RedirectCallback
            // together with the resolved fromaction.
            redirectTask.callback = new RedirectCallback(this, fromaction);
            redirectTask.execute();
        } catch (JSONException | NumberFormatException e) {
            NovelLog.logError(LOG_TAG);
        }
    }

    public void prepareEvaMaterial(ResultWrapper wrapper, AdCallback adCallback) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(headers.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (json == null) {
            return;
        }
        String fromaction = json.optString("fromaction");
        String from = json.optString("from");
        int showCount = json.optInt("showCount");

        // The reply to the page is left to the callback, which carries showCount, the AdCallback
        // and the wrapper. The -1 and true passed to requestSign are forwarded unchanged.
        AdResponseCallback call = new AdResponseCallback(this, showCount, adCallback, wrapper);
        SignManager.getInstance().requestSign(call, -1, fromaction, from, true);
    }

    /**
     * 加入书架
     */
    public void followBook(Context context, ResultWrapper wrapper, AdCallback adCallback) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(headers.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (json == null) {
            return;
        }
        // Every field down to the callback is required. Any empty one ends the call silently with
        // no reply and no dialog.
        String url = json.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String webSiteUrl = json.optString("webSiteUrl", "");
        if (TextUtils.isEmpty(webSiteUrl)) {
            return;
        }
        String gidStr = json.optString("gid", "");
        if (TextUtils.isEmpty(gidStr)) {
            if (NovelLog.enabled) NovelLog.log(LogLevel.DEBUG, LOG_TAG, "加入书架失败，GID为空", null);
            return;
        }
        // 上报 hijackid
        String hijackId = json.optString("hijackid");
        if (!TextUtils.isEmpty(hijackId)) {
            ReaderCacheManager.getInstance().addHijackIdToBook(gidStr, hijackId);
        }
        // Parsed once here; this value is what the dialog finally receives as its "gid" extra.
        long gid = NovelUtility.parseLongOrDefault(gidStr);
        String name = json.optString("name", "");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String author = json.optString("author", "");
        if (TextUtils.isEmpty(author)) {
            return;
        }
        String image = json.optString("image", "");
        if (TextUtils.isEmpty(image)) {
            return;
        }
        String follow = json.optString("follow", "");
        if (TextUtils.isEmpty(follow)) {
            return;
        }
        String jsParams = json.optString("jsParams", "");
        if (TextUtils.isEmpty(jsParams)) {
            return;
        }
        String needToast = json.optString("needToast", "");
        if (TextUtils.isEmpty(needToast)) {
            return;
        }
        String checksum = json.optString("checksum", "");
        if (TextUtils.isEmpty(checksum)) {
            return;
        }
        String callback = headers.get("callback");
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // 验证合法性
        String sign = gidStr + webSiteUrl + image + follow;
        boolean valid = false;
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
            if (TextUtils.isEmpty(sign)) {
                return;
            }
            sign = Base64.encodeToString(sign.getBytes(), Base64.NO_WRAP);
            if (TextUtils.isEmpty(sign)) {
                return;
            }
            sign = NovelUtils.md5Hex(sign.replace("V", "@").replace("F", "$").getBytes(),
                    false);
            valid = TextUtils.equals(checksum, sign);
        } catch (Exception e) {
            NovelLog.logError(LOG_TAG);
            valid = false;
        }
        if (!valid) {
            return;
        }
        // The page callback is stored in a static field so it outlives this call.
        NovelCoreJsInterface.lastTabId = callback;
        Intent intent = new Intent(context, NovelPiratedDialogActivity.class);
        // This String extra is replaced by later puts under the same key. With follow "0" it
        // becomes the checked long, and it ends as the parsed long from above, because Intent
        // extras keep only the last value per key.
        intent.putExtra("gid", gidStr);
        intent.putExtra("need_toast", needToast);
        // Assigned before the branch, so the follow-"1" shortcut below and the dialog path use the
        // same request object.
        dialogCallback = new FollowRequest(this, follow, adCallback, wrapper);
        // For follow "1" a ReadProgress is built from the page's fields. If hideBook succeeds and
        // needToast is "1", the follow is submitted and the shelf prompt shown without opening the
        // dialog. Otherwise execution continues to the dialog below.
        if (TextUtils.equals(follow, "1")) {
            intent.putExtra("dec_type", "1");
            ReadProgress book = new ReadProgress();
            book.positionId = gidStr;
            book.displayName = name;
            book.free = "1";
            book.pirateLogo = image;
            book.pirateAuthor = author;
            book.pirateReadExp = true;
            book.pirateJsParams = jsParams;
            book.pirateSiteUrl = webSiteUrl;
            book.pirateCallback = url;
            book.chapterId = url;
            book.pirateCatalogUrl = "";
            long lgid = NovelUtility.parseLongOrDefault(gidStr);
            OnlineBookInfo baseBookInfo = BookDatabase
                    .getInstance().getBookByGid(lgid);
            // The chapter title comes from the book already stored for this gid; the page does not
            // send it.
            String hijack_current_chapter_title = PiratedUtility.readJsonField(baseBookInfo,"hijack_current_chapter_title");
            book.currentChapterName = hijack_current_chapter_title;
            if (BookShelfManager.getInstance(TelreVoHelper.getAppContext())
                    .hideBook(book) && "1".equals(needToast)) {
                if (null != dialogCallback) {
                    dialogCallback.submitFollow();
                }
                BookShelfAddedPrompt.showAddToShelfResult(false, book.pirateReadExp ? "novel_hijack" : "novel_encode", "detail",
                        null, gidStr, null);
                return;
            }
        } else if (TextUtils.equals(follow, "0")) {
            intent.putExtra("dec_type", "0");
            long lgid = NovelUtility.parseLongOrDefault(gidStr);
            // Unfollowing needs a positive numeric gid; otherwise the call ends without a dialog.
            if (lgid <= 0) {
                return;
            }
            intent.putExtra("gid", lgid);
        }
        // Follow values other than "0" and "1" still reach this point and open the dialog, only
        // without a "dec_type" extra.
        intent.putExtra("dialog_type", 2);
        intent.putExtra("book_name", name);
        intent.putExtra("gid", gid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开本地书籍
     */
    public final void openTxtNovel(ResultWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        String param = headers.get("param");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject paramsJson = new JSONObject(param);
            String gid = paramsJson.optString("gid");
            String slog = paramsJson.optString("slog");
            String readtype = paramsJson.optString("readtype");
            String txtid = paramsJson.optString("txtid");
            String txtsrc = paramsJson.optString("txtsrc");
            // Defaults to 4 when readtype does not parse. Example: "abc" opens as type 4, "5"
            // opens as type 5, and "6" or an empty txtsrc opens nothing.
            int type = 4;
            try {
                type = Integer.parseInt(readtype);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((type == 4 || type == 5)
                    && !TextUtils.isEmpty(txtsrc)) {
                LocalFileOpener.openFile(txtsrc, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * syncbooks 同步书籍
     */
    public final void syncShelfBooks(ResultWrapper result, AdCallback adCallback) {
        String uid = NovelUtility.getCloudSyncUid();
        // An anonymous user gets a 1001 result built through buildReaderJsonWithExtra and no sync
        // is started.
        if (TextUtils.equals(uid, "anonymous")) {
            NovelStatUtils.buildReaderJsonWithExtra(adCallback, result, NovelStatUtils.buildEmptyJson(1001));
            return;
        }
        CloudSyncCallback adGroup = new CloudSyncCallback(this, adCallback, result);
        // The callback is attached before execute so the sync result reaches CloudSyncCallback
        // together with this request's wrapper and AdCallback. The uid is saved after the task has
        // been started, not after it finishes.
        ApiTask shelfSyncTask = new ShelfSyncTask(false);
        shelfSyncTask.callback = adGroup;
        shelfSyncTask.execute();
        CommonUtils.saveUid();
    }

    /**
     * 处理转码页面回传的目录、正文等数据
     */
    public void handleReaderMessage(ResultWrapper result) {
        if (result == null) {
            return;
        }
        Map<String, String> headers = result.getHeaders();
        if (headers == null) {
            return;
        }
        JSONObject params = null;
        try {
            params = new JSONObject(headers.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (params == null) {
            return;
        }

        // The id links this reply to a request recorded earlier in PiratedHelper.pendingActions.
        // The recorded JSON supplies the action name, its URL and the optional justRequest and
        // preloadChapter flags.
        String id = params.optString("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }

        PiratedHelper helper = PiratedHelper.getInstance();
        int idInt = Integer.valueOf(id);
        String info = (String) helper.pendingActions.get(idInt);
        if (TextUtils.isEmpty(info)) {
            return;
        }

        String actions = "";
        JSONObject json = null;
        // Default to a real reader request that only caches its chapter. The original request's
        // "data" can override either flag; a malformed "data" only logs a warning and keeps the
        // defaults.
        boolean justRequest = false;
        boolean preloadChapter = true;
        String url = "";
        try {
            JSONObject requestObj = new JSONObject(info);
            actions = requestObj.optString("actions");
            url = requestObj.optString("url");

            String data = requestObj.optString("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    justRequest = jsonObject.optBoolean("justRequest", false);
                    preloadChapter = jsonObject.optBoolean("preloadChapter", true);
                } catch (Exception e) {
                    NovelLog.logWarn(e.toString());
                }
            }

            // The page's own reply must carry a non-empty "data" JSON. The requested action is
            // ignored without it.
            String dataStr = params.optString("data", "");
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            json = new JSONObject(dataStr);

            String hijackSlog = json.optString("hijackSlog");
            if (!TextUtils.isEmpty(hijackSlog)) {
                ReaderCacheManager.getInstance().hijackSlog = hijackSlog;
            }
        } catch (JSONException e) {
            NovelLog.logException(e);
        }

        if (json == null) {
            return;
        }

        if (actions.equals("getContent")) {
            ReaderDataRepository mDataRepository = ReaderSession.repository;
            ChapterLoadTask loader = mDataRepository.chapterLoadTask;

            // useCache is set from the page's bookhasfilter flag in handleReaderCallback. When it
            // is on, every chapter is treated as filtered whatever the page says.
            boolean titlehasfilter = json.optBoolean("titlehasfilter");
            if (null != mDataRepository && mDataRepository.useCache) {
                titlehasfilter = true;
            }

            String title = json.optString("title");
            String content = json.optString("content");
            String prevUrl = json.optString("prevUrl");
            String nextUrl = json.optString("nextUrl");
            String bodyUrl = json.optString("url");

            // 运营位
            JSONObject operate = json.optJSONObject("operate");
            NovelBonusModel.BonusOperate operateBonus = null;
            if (operate != null) {
                String android_url = operate.optString("android_url");
                // 运营位图片
                String pic = operate.optString("pic");
                String pic_night = operate.optString("pic_night");
                // 运营位文字
                String note = operate.optString("text");
                operateBonus = new NovelBonusModel.BonusOperate();
                operateBonus.androidUrl = android_url;
                operateBonus.picUrl = pic;
                operateBonus.nightPicUrl = pic_night;
                operateBonus.text = note;
            }
            NovelBonusModel bonusModel = new NovelBonusModel();
            // The URL recorded with the original request wins over the one in the reply body. A
            // filtered chapter switches to the body URL when present and gets status -3, with its
            // content replaced by "******". Example: request "r", body "b", filtered gives "b".
            if (!TextUtils.isEmpty(url)) {
                bonusModel.setUrl(url);
            } else if (!TextUtils.isEmpty(bodyUrl)) {
                bonusModel.setUrl(bodyUrl);
            }
            bonusModel.setTitle(title);
            if (titlehasfilter) {
                bonusModel.setContent("******");
            } else {
                bonusModel.setContent(content);
            }
            bonusModel.setNextUrl(nextUrl);
            bonusModel.setPrevUrl(prevUrl);
            bonusModel.setOperate(operateBonus);
            if (titlehasfilter) {
                bonusModel.setStatus(-3);
                if (!TextUtils.isEmpty(bodyUrl)) {
                    bonusModel.setUrl(bodyUrl);
                }
            }

            // A prefetch (justRequest) only parks the chapter as cache data type 2. A reader
            // request caches it, and when preloadChapter is false, also answers the waiting loader
            // and then preloads the neighbours.
            if (!justRequest) {
                // 缓存章节
                ReaderCacheManager.getInstance().cacheChapter(bonusModel);
                if (!preloadChapter) {
                    // 返回章节信息
                    if (loader != null) {
                        BookInfo catalogInfo = loader.chapter;
                        // A loader without a chapter gets error code 2. Otherwise the merged
                        // chapter is delivered once: the first reply marks the loader finished,
                        // and later replies for it get error 0 with "isHijackCallbackMark".
                        if (catalogInfo == null) {
                            loader.callback.onError(2, "fe return chapter is null");
                        } else {
                            catalogInfo = NovelUtility.buildCatalogInfo(catalogInfo, bonusModel);
                            // 缓存章节，前后预加载用
                            ReaderCacheManager.getInstance().addChapterToCache(catalogInfo);
                            if (!loader.finished) {
                                loader.callback.onResult(catalogInfo);
                                loader.finished = true;
                            } else {
                                loader.callback.onError(0, "isHijackCallbackMark");
                            }
                        }
                    }
                    // 预加载相邻章节
                    ReaderCacheManager.getInstance().preloadNeighborChapters(bonusModel.getCid());
                }
            } else {// 缓存转码数据
                ReaderCacheManager.getInstance().cacheDataType = 2;
                ReaderCacheManager.getInstance().cacheData = bonusModel;
            }
        } else if (actions.equals("getMenu")) {
            try {
                // Grouped catalogs (menuType 2) go through updateCatalogGroup, with justRequest
                // acting as its cache flag.
                if (ReaderSession.repository.menuType == 2) {
                    updateCatalogGroup(json, url, justRequest);
                    return;
                }
                JSONArray data = json.optJSONArray("list");
                String nextgroupurl = json.optString("nextUrl", "");

                // 目录为空时不处理
                if (data == null || data.length() == 0) {
                    return;
                }

                List<LinkInfo> resultMenuList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = (JSONObject) data.get(i);
                    if (item != null) {
                        LinkInfo menuInfo = new LinkInfo();
                        menuInfo.title = item.optString("title");
                        menuInfo.url = item.optString("url");
                        if (!TextUtils.isEmpty(menuInfo.title)) {
                            resultMenuList.add(menuInfo);
                        }
                    }
                }

                String menuData = (new JsonHelper()).toJson(resultMenuList);
                // A reader request sends the list to the engine and stores nextUrl as the next
                // catalog URL. When nextUrl is empty, a second updateCatalogInfo with null
                // follows. A prefetch is only parked as cache data type 0.
                if (!justRequest) {
                    // 保存目录信息
                    ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams(
                            "updateCatalogInfo", menuData);

                    ReadProgress mCurrentBook = ReaderSession.repository.currentBook;
                    if (null != mCurrentBook) {
                        mCurrentBook.pirateCatalogUrl = nextgroupurl;
                    }

                    if (TextUtils.isEmpty(nextgroupurl)) {
                        ReaderManager.getInstance(TelreVoHelper.getAppContext())
                                .sendEngineParams("updateCatalogInfo", null);
                    }
                } else {
                    // 缓存转码数据
                    ReaderCacheManager.getInstance().cacheDataType = 0;
                    ReaderCacheManager.getInstance().cacheData = menuData;
                }
            } catch (JSONException e) {
                NovelLog.logException(e);
            }
        }
        // 支持目录分组请求
        else if (actions.equals("getMenuGroup")) {
            try {
                JSONArray data = json.optJSONArray("list");
                String nextgroupurl = json.optString("nextUrl", "");

                if (data == null || data.length() == 0) {
                    return;
                }

                List<LinkInfo> resultMenuList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = (JSONObject) data.get(i);
                    if (item != null) {
                        LinkInfo menuInfo = new LinkInfo();
                        menuInfo.title = item.optString("title");
                        menuInfo.url = item.optString("url");
                        if (!TextUtils.isEmpty(menuInfo.title)) {
                            resultMenuList.add(menuInfo);
                        }
                    }
                }

                // Unlike getMenu, the book's catalog URL changes here only when nextUrl is
                // non-empty, so an empty reply keeps the previous one.
                String menuData = (new JsonHelper()).toJson(resultMenuList);
                // 保存目录信息
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams(
                        "updateCatalogGroupInfo", menuData);

                ReadProgress mCurrentBook = ReaderSession.repository.currentBook;
                if (null != mCurrentBook && !TextUtils.isEmpty(nextgroupurl)) {
                    mCurrentBook.pirateCatalogUrl = nextgroupurl;
                }

                // Asks the page to map the current chapter id to its menu. The page answers with a
                // mapUrlToMenu message handled in the branch below.
                if (mCurrentBook != null) {
                    PiratedHelper.getInstance().dispatchAction("mapUrlToMenu",
                            mCurrentBook.chapterId, null);
                }
            } catch (JSONException e) {
                NovelLog.logException(e);
            }
        }
        // 支持目录分组请求
        else if (actions.equals("mapUrlToMenu")) {
            try {
                // A returned URL triggers a getMenu request for that catalog page, but only while
                // the reader's bookmark store exists. This finishes the chain getMenuGroup,
                // mapUrlToMenu, getMenu.
                String limit = json.optString("url");
                if (!TextUtils.isEmpty(limit)
                        && ReaderManager.getInstance(TelreVoHelper.getAppContext()).bookmarkStore != null
                        && !TextUtils.isEmpty(limit)) {
                    PiratedHelper.getInstance().dispatchAction("getMenu", limit, null);
                }
            } catch (Exception e) {
                NovelLog.logWarn(e.toString());
            }
        }
    }

    /**
     * 参数列表：
     * bookhasfilter(Boolean):    整本书是否有过滤词
     * menuType(number):          目录类型，2表示目录存在分组
     *
     * @param result
     */
    public void handleReaderCallback(ResultWrapper result) {
        if (result == null) {
            return;
        }
        Map<String, String> headers = result.getHeaders();
        if (headers == null) {
            return;
        }
        // Starts at 1 for a request without params. A params object lacking "menuType" reads as 0,
        // which, like 1, takes the plain getMenu path below.
        int menuType = 1;
        boolean useCache = false;
        String params = headers.get("params");
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // 整本书过滤词处理
                useCache = jsonObject.optBoolean("bookhasfilter");
                // 目录分组
                menuType = jsonObject.optInt("menuType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ReaderDataRepository mDataRepository = ReaderSession.repository;
        // The flags and callback are stored before the current-book check, so they change even
        // when no book is open. handleReaderMessage reads menuType and useCache from the
        // repository.
        mDataRepository.menuType = menuType;
        mDataRepository.useCache = useCache;
        NovelCoreJsInterface.lastTabId = headers.get("callback");
        ReadProgress mCurrentBook = mDataRepository.currentBook;
        if (mCurrentBook == null) {
            return;
        }
        NovelCoreJsInterface.guideShown = true;

        // The first catalog request follows the menu type. Grouped books ask for the group list,
        // others ask for the catalog at the book's current catalog URL.
        if (menuType == 2) {
            PiratedHelper.getInstance().dispatchAction("getMenuGroup", null,
                    null);
        } else {
            PiratedHelper.getInstance().dispatchAction("getMenu", mCurrentBook.pirateCatalogUrl,
                    null);
        }
        // A pending chapter id is requested once with preloadChapter false, so its reply is
        // delivered to the waiting loader, and then cleared.
        if (!TextUtils.isEmpty(NovelCoreJsInterface.lastBookId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("preloadChapter", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PiratedHelper.getInstance().dispatchAction("getContent",
                    NovelCoreJsInterface.lastBookId, json.toString());
            NovelCoreJsInterface.lastBookId = null;
        }

    }

    public final void getHijackSetting(ResultWrapper wrapper, AdCallback adCallback) {
        if (wrapper == null) {
            return;
        }
        // Reports 1 when the stored switch is on, when it was never written, or when the
        // preferences are unavailable; 0 only when it is stored as false. The reply is set before
        // the network work below.
        int value = 1;
        SharedPreferences prefs = NovelPrefs.getPrefs("NOVEL_SP_READER").sharedPrefs;
        if (prefs != null) {
            value = prefs.getBoolean("key_novel_hijack_switch_is_open", true) ? 1 : 0;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("value", value);
            data = JsonBuilder.build(data, 0);
            data = NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, data);
            wrapper.setExtra(data);
        } catch (JSONException e) {
            NovelLog.logError(LOG_TAG);
        }
        try {
            RequestBuilder builder = RequestManager.getInstance().createBuilder(TelreVoHelper.getAppContext());
            // The stored Last-Modified value, "" on first use, is sent as If-Modified-Since. The
            // request runs only while the network is connecting, with a write timeout of 5000 and
            // read and connect timeouts of 3000.
            String lastModifiedSince = "";
            prefs = NovelPrefs.getPrefs("NOVEL_SP_READER").sharedPrefs;
            if (prefs != null) {
                lastModifiedSince = prefs.getString("key_huangfan_fiter_last_modified", "");
            }
            builder.addHeader("If-Modified-Since", lastModifiedSince);
            builder.setWriteTimeout(5000).setTimeout(3000).setReadTimeout(3000)
                    .setUrl("https://api.reading.example/novel/huangfan.txt");
            if (NovelUtils.isNetworkConnecting()) {
                builder.build().execute(new FilterTextResponseParser());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 开关过期后重新请求
        long expire = -1;
        prefs = NovelPrefs.getPrefs("NOVEL_SP_READER").sharedPrefs;
        if (prefs != null) {
            expire = prefs.getLong("key_novel_hijack_switch_expire", -1);
        }
        // The expiry is stored in seconds and compared in milliseconds. The default -1 becomes
        // -1000, so without a stored value the switch is always requested again. Example: expire
        // 100 is compared against 100000.
        if (System.currentTimeMillis() > expire * 1000) {
            // 发起请求
            HijackSwitchRequest request = new HijackSwitchRequest();
            request.execute();
        }
    }

    /**
     * 打开新的阅读器
     *
     * @param wrapper
     * @param adCallback
     */
    public void openTransReader(ResultWrapper wrapper, AdCallback adCallback) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        String params = headers.get("params");
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (json == null) {
            return;
        }
        // When the title is flagged as filtered, "******" replaces the page content handed to the
        // reader.
        boolean useCache = json.optBoolean("titlehasfilter");
        String jsParams = json.optString("jsParams");
        String url = json.optString("url");

        String bookName = json.optString("bookname");
        String logo = json.optString("logo");
        String website_url = json.optString("webSiteUrl");
        String category = json.optString("category");
        String author = json.optString("author");
        String nextgroupurl = json.optString("nextUrl");
        String prevurl = json.optString("prevUrl");
        String content = json.optString("content");
        String title = json.optString("title");
        String menuUrl = json.optString("menuUrl");
        String slog = json.optString("slog");
        int crawlfreq = json.optInt("crawlFreq");
        boolean showad = json.optBoolean("showAd");
        // 记录广告开关状态
        HypertextAdManager.getInstance().recordShowSwitch(showad);

        String hijackSlog = json.optString("hijackSlog");
        if (!TextUtils.isEmpty(hijackSlog)) {
            ReaderCacheManager.getInstance().hijackSlog = hijackSlog;
        }

        // 爬取频率
        PiratedHelper.getInstance().timeoutSeconds = crawlfreq;
        PiratedHelper.getInstance().lastRequestTime = 0L;

        long timestamp = json.optLong("clickTimestamp", System.currentTimeMillis());
        NovelCoreJsInterface.lastGuideTime = timestamp;

        String gid = json.optString("gid");
        // Without a gid a fixed fallback gid is used, the hijack id is not recorded, and a
        // NovelCoreReaderManagerCallbackImpl is constructed and dropped.
        if (TextUtils.isEmpty(gid)) {
            new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext());
            gid = "12345"; // 默认的gid
        } else {
            // 上报 hijackid
            String hijackId = json.optString("hijackid");
            if (!TextUtils.isEmpty(hijackId)) {
                ReaderCacheManager.getInstance().addHijackIdToBook(gid, hijackId);
            }
        }

        // 统计协议
        NovelEventReporter.setFrom("novel_hijack");
        String pageName = "";
        // A missing or unparsable slog, or one without a page, reports "novelhijack" as the
        // source.
        try {
            JSONObject json1 = new JSONObject(slog);
            pageName = json1.optString("page");
            if (TextUtils.isEmpty(pageName)) {
                pageName = "novelhijack";
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageName = "novelhijack";
        }
        NovelEventReporter.setSource(pageName);
        // This path passes the chapter url as the last-read id, so it becomes the reading position
        // and the seeded chapter's id and URL.
        openReaderWithHijack(gid, bookName, url, logo, author, category, website_url, menuUrl,
                jsParams, slog, title, nextgroupurl, prevurl, useCache ? "******" : content, headers.get("callback"), adCallback);
        // Opening a transcoded book turns the switch on, so the next getHijackSetting reports 1.
        NovelPrefs.getPrefs("NOVEL_SP_READER").putBoolean("key_novel_hijack_switch_is_open", true);
    }

    public void getShelfInfo(ResultWrapper wrapper, AdCallback adCallback) {
        if (wrapper == null) {
            return;
        }
        Map<String, String> headers = wrapper.getHeaders();
        if (headers == null) {
            return;
        }
        JSONObject params = null;
        try {
            params = new JSONObject(headers.get("params"));
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        if (params == null) {
            return;
        }
        String gidStr = params.optString("gid", "");
        long gid = NovelUtility.parseLongOrDefault(gidStr);

        String callback = headers.get("callback");
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        // Starts as a blank book with only the gid set. For a positive gid it is replaced by the
        // database row, which may be null; then "followed" stays 0 and lastReadTime is left out.
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = gid;
        int followed = 0;
        if (gid > 0) {
            book = BookDatabase.getInstance().getBookByGid(gid);
            if (book != null && book.followState == 1) {
                followed = 1;
            }
        }

        String lastChapterName = "";
        String lastChapterUrl = "";

        // The last chapter name and URL come from the hijack fields saved in jsExtInfo. They stay
        // "" when the book has none or the JSON does not parse.
        if (book != null && !TextUtils.isEmpty(book.jsExtInfo)) {
            try {
                JSONObject jsExtInfo = new JSONObject(book.jsExtInfo);
                lastChapterName = jsExtInfo.optString("hijack_current_chapter_title", "");
                String id_temp = jsExtInfo.optString("hijack_chapter_id", "");
                lastChapterUrl = id_temp;
            } catch (JSONException e) {
                NovelLog.logError(LOG_TAG);
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("lastChapterName", lastChapterName);
            json.put("lastChapterUrl", lastChapterUrl);
            json.put("followed", followed);
            if (book != null) {
                json.put("lastReadTime", book.readTime);
            }
            json = NovelStatUtils.buildReaderJsonWithExtra(adCallback, wrapper, JsonBuilder.build(json, 0));
            wrapper.setExtra(json);
        } catch (JSONException e) {
            NovelLog.logError(LOG_TAG);
        }
    }
}
