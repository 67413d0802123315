/*
 * Static helpers for the reader's ad-free authorisation offer, driven by the chapter AdConfig in
 * MembershipUtils.DEFAULT_STATE. showBuyFreeAdAuthToastIfCondition checks that config against
 * counters kept through CommonUtils and the default SharedPreferences, then posts the tip toast.
 * startFloatGuideActivity opens the full-screen guide. The other methods format durations, build
 * toasts, parse JSON and wrap HTTP calls.
 */
package app.novel.freeads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import app.reader.overlay.ToastScheduler;

import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.MembershipUtils;

import app.novel.ui2.Logger;

import app.net.request.HttpResponse2;
import app.net.request.RequestBuilder;
import app.net.request.RequestCall;
import app.net.request.RequestManager;

import app.velrora.AdResultListener;

import app.rewardvideo.NovelStatUtils;

import util.ReaderHelper;

import ad.model.AdConfig;

import novel.util2.NovelUtils;
import novel.util2.ResultCallback;

import content.ContentSource;

import text.StringUtils;

import toast.ToastHelper;

import util.CommonHelper;

import app.reader.overlay.ClickFilter;

import app.reader.download.toast.ToastTask;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

import app.runtime2.AppRuntime;

public abstract class VelroRaAuthHelper {
    /**
     * GuideController calls cancel() on this scheduler, and nothing in this class assigns it; the
     * local variables named config below are AdConfig values that shadow it.
     */
    public static ToastScheduler config;

    /**
     * A missing chapter config counts as not blocked, yet the tip still cannot show, because
     * showBuyFreeAdAuthToastIfCondition also requires a non-null config.
     */
    public static boolean isAdAuthBlocked() {
        AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
        if (config == null) {
            return false;
        }
        return config.flag;
    }

    /**
     * Splits the seconds into days, hours 0-23, minutes and seconds and formats from the largest
     * non-zero unit; 3600 gives hours=1 with nothing left and goes to formatWithUnit. Zero or
     * negative input matches no branch and returns null.
     */
    public static String formatDuration(int totalSeconds) {
        String durationStr = null;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = (totalSeconds / 3600) % 24;
        int days = totalSeconds / 86400;
        // Any count of 86,400,000 seconds or more (over 999 days) is capped to the fixed 999+ days
        // string.
        if (days > 999) {
            durationStr = "999+\u5929"; // 999+天
        } else if (days > 0) {
            if (hours <= 0 && minutes <= 0 && seconds <= 0) {
                return StringUtils.formatWithUnit(days, "\u5929"); // 1天
            }
            // With 23 hours left over, only the day count goes to appendWithUnit, on an empty
            // builder rather than one already holding the day text.
            if (hours == 23) {
                return StringUtils.appendWithUnit(days, 1, new StringBuilder(), "\u5929"); // 1天
            }
            // Here the builder already holds the days and their unit, and appendWithUnit adds the
            // hours; 90061 seconds arrives with days=1 and hours=1.
            return StringUtils.appendWithUnit(hours, 1,
                    new StringBuilder().append(days).append("\u5929"), "\u5c0f\u65f6"); // 1天 2小时
        } else if (hours > 0) {
            if (minutes <= 0 && seconds <= 0) {
                return StringUtils.formatWithUnit(hours, "\u5c0f\u65f6"); // 1小时
            }
            if (minutes == 59) {
                return StringUtils.appendWithUnit(hours, 1, new StringBuilder(), "\u5c0f\u65f6"); // 1小时
            }
            return StringUtils.appendWithUnit(minutes, 1,
                    new StringBuilder().append(hours).append("\u5c0f\u65f6"), "\u5206\u949f"); // 1小时 2分钟
        } else if (minutes > 0) {
            if (seconds <= 0) {
                return StringUtils.formatWithUnit(minutes, "\u5206\u949f"); // 1分钟
            }
            // Leftover seconds are not passed on, so 61 and 119 seconds both make the same
            // appendWithUnit call with minutes=1.
            return StringUtils.appendWithUnit(minutes, 1, new StringBuilder(), "\u5206\u949f"); // 1分钟
        } else if (seconds > 0) {
            // Any positive count under a minute, such as 30, becomes the fixed one-minute string.
            durationStr = "1\u5206\u949f"; // 1分钟
        }
        return durationStr;
    }

    /**
     * Builds but does not show a long-duration toast, bottom-centred and raised by
     * novel_dimens_84dp, with the toast_animation style.
     */
    public static Toast makeToast(Context context) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_84dp));
        toast.setDuration(Toast.LENGTH_LONG);

        // Apply custom animation
        ToastHelper.applyAnimation(toast, R.style.toast_animation);

        // Reflection reads the toast's internal mTN and its mParams and overwrites the window
        // flags with keep-screen-on plus not-focusable, replacing any flags set before. Any
        // failure is logged, and the toast is returned with its default flags.
        try {
            Object tnObj = CommonHelper.readDeclaredField(toast, "mTN");
            if (tnObj != null) {
                Object pmObj = CommonHelper.readDeclaredField(tnObj, "mParams");
                if (pmObj instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) pmObj;
                    int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.flags = flags;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return toast;
    }

    /**
     * A limit of 0 when no config exists also keeps showBuyFreeAdAuthToastIfCondition from showing
     * the tip.
     */
    public static int getAdAuthLimit() {
        AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
        return config == null ? 0 : config.showTimes;
    }

    /**
     * Returns "" when json is null or empty, does not parse as an object, or lacks the key.
     */
    public static String optJsonString(String json, String key) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.optString(key, "");
            } catch (Exception e) {
                // empty
            }
        }
        return "";
    }

    /**
     * Fetch content from the given URL with a Content-Range header.
     *
     */
    public static String fetchContentRange(String url, String range) {
        // Every failure path returns "", so callers cannot tell an error from an empty body.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String content = "";
        try {
            RequestBuilder requestBuilder = RequestManager.getInstance().createBuilder(
                    TelreVoHelper.getAppContext());
            if (!TextUtils.isEmpty(range)) {
                // A range of "0-99" is sent as Content-Range: bytes=0-99; an empty range sends no
                // such header.
                String rangeHeader = "bytes=" + range;
                requestBuilder.addHeader("Content-Range", rangeHeader);
            }
            requestBuilder.setWriteTimeout(5000).setTimeout(3000).setReadTimeout(3000).setUrl(url);
            RequestCall requestCall = requestBuilder.build();
            // The call is only executed while NovelUtils reports a connection; otherwise "" is
            // returned.
            if (NovelUtils.isNetworkConnecting()) {
                HttpResponse2 response = requestCall.execute();
                if (response != null && response.response.isSuccessful()) {
                    // 获取服务器响应内容的字节数组
                    byte[] bodyBytes = null;
                    try {
                        bodyBytes = response.response.body().bytes();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When the body cannot be read, an empty array is substituted and still
                        // passed to ClickFilter.decodeBytes.
                        bodyBytes = new byte[0];
                    }
                    if (bodyBytes != null) {
                        content = ClickFilter.decodeBytes(bodyBytes);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Build a status JSON string from the given parameters.
     *
     */
    public static String buildStatusJson(String publicStatus, String status, String chapterCount, String lastChapterIndex) {
        // Only non-empty arguments become keys, so four empty arguments give "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(publicStatus)) {
                jsonObject.put("public_status", publicStatus);
            }
            if (!TextUtils.isEmpty(status)) {
                jsonObject.put("status", status);
            }
            if (!TextUtils.isEmpty(chapterCount)) {
                jsonObject.put("chapter_count", chapterCount);
            }
            if (!TextUtils.isEmpty(lastChapterIndex)) {
                jsonObject.put("last_chapter_index", lastChapterIndex);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Show the buy-free-ad-auth tips toast if conditions allow.
     * Handles display counting, time windows, and configuration checks.
     */
    public static void showBuyFreeAdAuthToastIfCondition() {
        // The tip needs an unblocked, non-null chapter config with non-zero showFreq and
        // showTimes, and the weekly window must still allow a showing.
        boolean shouldShow = false;
        if (!isAdAuthBlocked()) {
            AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
            boolean hasValidConfig = config != null && !(config.showFreq == 0 || config.showTimes == 0);
            if (hasValidConfig) {
                int authLimit = getAdAuthLimit();
                boolean belowLimit = false;
                // The window reopens once more than 168 hours have passed since the stored
                // first-show time. Otherwise the weekly count must be below showTimes; at the
                // limit nothing happens and the tips counter is left untouched.
                if (authLimit != 0) {
                    long firstShowTime = CommonUtils.getBuyFreeAdAuthFirstShowTime();
                    long currentTime = System.currentTimeMillis();
                    long hoursSinceFirst = (currentTime - firstShowTime) / 3600000L;
                    if (hoursSinceFirst > 168L) {
                        belowLimit = true;
                    } else if (CommonUtils.getBuyFreeAdAuthLastShowCountInWeek() < authLimit) {
                        belowLimit = true;
                    }
                }
                if (belowLimit) {
                    AdConfig tipConfig = MembershipUtils.DEFAULT_STATE.chapter;
                    int tipsLimit = tipConfig == null ? 0 : tipConfig.showFreq;
                    int tipsCount = CommonUtils.getBuyFreeAdAuthTipsCount();
                    boolean reachedLimit = false;
                    // With showFreq=3, eligible calls raise the stored count from 0 to 1, then 1
                    // to 2, and the third call, where 2+1 reaches 3, shows the tip. A showFreq of
                    // 1 shows on every eligible call.
                    if ((tipsCount + 1) >= tipsLimit) {
                        reachedLimit = true;
                    } else {
                        int newCount = tipsCount + 1;
                        CommonUtils.setBuyFreeAdAuthTipsCount(newCount);
                    }
                    if (reachedLimit) {
                        // show once the counted occasions reach the configured limit
                        shouldShow = true;
                    } else {
                        shouldShow = false;
                    }
                }
            }
        }
        if (shouldShow) {
            Context context = TelreVoHelper.getAppContext();
            ToastTask showTask = new ToastTask(context);
            NovelStatUtils.postToExecutor(showTask);
            // The value is milliseconds, matching the 3,600,000 divisor that turns the stored
            // first-show time difference into hours.
            long currentTimeSec = System.currentTimeMillis();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                    TelreVoHelper.getAppContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("novel_buy_free_ad_auth_tips_last_show_time", currentTimeSec);
            editor.apply();
            int limit = getAdAuthLimit();
            if (limit != 0) {
                // A showing more than a week after the first-show time starts a new window: now
                // becomes the first-show time and the weekly count restarts at 1.
                boolean beyondWeek = (currentTimeSec - CommonUtils.getBuyFreeAdAuthFirstShowTime()) / 3600000L > 168L;
                if (beyondWeek) {
                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(
                            TelreVoHelper.getAppContext());
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", currentTimeSec);
                    editor2.apply();
                    CommonUtils.setBuyFreeAdAuthLastShowCount(1);
                } else {
                    // Within the window the weekly count rises by one but never past the limit.
                    int currentCount = CommonUtils.getBuyFreeAdAuthLastShowCountInWeek();
                    if (currentCount < limit) {
                        CommonUtils.setBuyFreeAdAuthLastShowCount(currentCount + 1);
                    }
                }
                // Resetting the counter means the next showing again needs showFreq eligible
                // calls.
                CommonUtils.setBuyFreeAdAuthTipsCount(0);
            }
        }
    }

    public static void startFloatGuideActivity() {
        if (AppRuntime.getContext() == null) {
            return;
        }

        Intent intent = new Intent(AppRuntime.getContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "buy_free_ad_auth_dlg");
        intent.putExtra("is_fullscreen", true);
        // NEW_TASK lets startActivity work when the runtime context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
    }

    public static final void postAuthorizedRequest(String type, int method, JSONObject jsonBody,
                                              Class<?> callback, AdResultListener success, AdResultListener fail) {
        // Without a connection, fail (if given) gets a new ConnectException and success is never
        // called.
        if (NovelUtils.isNetworkConnecting()) {
            // type is appended to the search URL before the whole string goes through
            // ReaderHelper.decryptText.
            String url = ReaderHelper.decryptText(NovelUtils.getSearchUrl() + "&type=" + type);
            RequestBuilder requestBuilder = RequestManager.getInstance()
                    .createBuilder(TelreVoHelper.getAppContext())
                    .setUrl(url);
            StringBuilder bduss = new StringBuilder().append("BDUSS=");
            TelreVoHelper.getAppContext();
            CommonHelper.prepareCookie();
            requestBuilder = requestBuilder.addHeader("Cookie", bduss.append((String) null).toString());
            ContentSource adSource = TelreVoHelper.createBridge().contentSource;
            if (adSource != null) {
                ((ContentSource) adSource).load(true, true);
            }
            requestBuilder = requestBuilder.setTag(null);
            // A null jsonBody throws NullPointerException here, outside the try, so it reaches the
            // caller rather than fail.
            requestBuilder.setParam("data", jsonBody.toString());
            // trace_log is sent only when buildBookKey returns non-empty text; it is called once
            // to test and once for the value.
            if (!TextUtils.isEmpty(NovelUtility.buildBookKey())) {
                requestBuilder.setParam(
                        "trace_log",
                        NovelUtility.buildBookKey()
                );
            }
            requestBuilder.setMaxRetries(11);
            // The method argument becomes the request priority, and retries are capped at 11.
            requestBuilder.setPriority(method);
            try {
                // An exception from build or execute goes to fail if it is non-null and is
                // otherwise dropped.
                requestBuilder.build().execute(new ResultCallback(callback, success, fail));
                return;
            } catch (Exception e) {
                if (fail == null) {
                    return;
                }
                fail.accept(e);
                return;
            }
        } else {
            if (fail == null) {
                return;
            }
            fail.accept(new ConnectException());
        }
    }

    /**
     * True only with a chapter config whose showEntry is non-zero.
     */
    public static boolean isAdAuthEnabled() {
        AdConfig config = MembershipUtils.DEFAULT_STATE.chapter;
        if (config == null) {
            return false;
        }
        return config.showEntry != 0;
    }

    /** Closing the ad bar offers the ad-free authorisation guide. */
    public static void handleCloseAdBar() {
        startFloatGuideActivity();
    }
}
