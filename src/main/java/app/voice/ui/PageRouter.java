/*
 * Decides which page the ad flow opens next and opens it, as one step run by a PlaySequence. start
 * reads the skip and web-mode flags from the sequence state. While the host activity's page count
 * is below 2 it hands off to startPage, which picks between a reading page and an introduce page
 * and forwards all page data. From count 2 on it picks a landing page from the ad detail and page
 * config. Most branches finish the current activity after starting the next one; the app-info and
 * web-mode branches return and leave it open.
 */
package app.voice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import java.util.Arrays;
import java.util.List;

import app.ad.action.SpHelper;
import app.ad.flow.Playable;
import app.ad.flow.PlayableBase;
import app.ad.flow.PageState;
import app.ad.flow.PlaySequence;
import app.listener.PageDataSource;
import com.meltara.speech.page.BaseAdActivity;
import sdk.url.UrlProvider;

public class PageRouter extends PlayableBase {

    /**
     * Advert types that may get a reading page; any other type always goes through
     * getActivityClass.
     */
    public static final List readAdvertTypes = Arrays.asList("0", "1", "3");
    /**
     * Static, so the skip choice made in start reaches the next startPage call; startPage clears
     * it after sending.
     */
    public static boolean userClickSkip;

    public SingleAdDetailResult adDetail;
    public PageDataSource pageData;
    public Activity activity;
    /**
     * start overwrites it from the sequence state before any branch reads it.
     */
    public boolean webMode = false;

    public PageRouter(Activity activity, PageDataSource pageData, SingleAdDetailResult adDetail) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageData = pageData;
    }

    public PageRouter(Activity activity, PageDataSource pageData, SingleAdDetailResult adDetail, boolean isWebMode) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageData = pageData;
        this.webMode = isWebMode;
    }

    public static void startPage(Context context, SingleAdDetailResult adDetailResult, PageConfig pageConfig,
                                 RetryInstallResult retryInstallResult, OverPageResult overPageResult, int pageCount) {

        // Alternates page kinds. With readFirst 1, page 0 is the reading page and later pages are
        // introduce pages; with any other readFirst, page 0 is the introduce page and later pages
        // read. Example: readFirst 0 and pageCount 1 give true.
        boolean readFirstPage = adDetailResult.readFirst == 1 && pageCount == 0
                || adDetailResult.readFirst != 1 && pageCount != 0;

        Class aClass;
        if (readFirstPage && readAdvertTypes.contains(adDetailResult.advertType)) {
            // sloganType 4 picks the open page instead of the slogan reading page.
            if (adDetailResult.sloganType == 4) {
                aClass = SpeechVoiceOpenActivity.class;
            } else {
                aClass = SpeechVoiceSloganReadActivity.class;
            }
        } else {
            aClass = getActivityClass(adDetailResult);
        }

        Intent intent = new Intent(context, aClass);
        // The next page receives pageCount + 1, e.g. 1 when launched from page 0.
        intent.putExtra("EXTRA_PAGE_COUNT", pageCount + 1);
        intent.putExtra("data", adDetailResult);
        intent.putExtra("userClickSkip", userClickSkip);
        intent.putExtra("EXTRA_PAGE_CONFIG", pageConfig);
        intent.putExtra("EXTRA_OVER_PAGE", overPageResult);
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstallResult);
        context.startActivity(intent);
        // Reset after launch so a skip is forwarded to one page only.
        userClickSkip = false;
    }

    /**
     * Checks run in a fixed order and the first match wins: advert type 9, then mode 11 whatever
     * the type, then types 2, 4, 5 and 6, then showType 2 and 3, then the slogan rule, with the
     * sound page as the fallback.
     */
    public static Class getActivityClass(SingleAdDetailResult adDetailResult) {
        if (TextUtils.equals("9", adDetailResult.advertType)) {
            return SpeechVoiceLiveVideoH5Activity.class;
        }
        if (adDetailResult.mode == 11) {
            // Only canChangeAdvert 0 picks a styled page; any other value uses the V2 live page.
            if (adDetailResult.canChangeAdvert == 0) {
                // Any livePageShowModel other than 2 or 3 falls through to style 1.
                if (adDetailResult.livePageShowModel == 3) {
                    return SpeechVoiceLiveVideoStyle3Activity.class;
                } else if (adDetailResult.livePageShowModel == 2) {
                    return SpeechVoiceLiveVideoStyle2Activity.class;
                } else {
                    return SpeechVoiceLiveVideoStyle1Activity.class;
                }
            } else {
                return SpeechVoiceLiveVideoV2Activity.class;
            }
        } else if (TextUtils.equals("2", adDetailResult.advertType)) {
            // 抖店直播
            return SpeechVoiceTiktokMallIntroduceActivity.class;
        } else if (TextUtils.equals("4", adDetailResult.advertType)) {
            // H5 广告
            return SpeechVoiceIntroduceWebViewActivity.class;
        } else if (TextUtils.equals("5", adDetailResult.advertType)) {
            // 直播广告
            return SpeechVoiceLiveAdActivity.class;
        } else if (TextUtils.equals("6", adDetailResult.advertType)) {
            // 浏览广告
            return SpeechVoiceBrowseWebViewActivity.class;
        } else if (adDetailResult.showType == 2) {
            // 小视频广告
            int showType = adDetailResult.advertVideoIntroduce.getShowType();
            // A video introduce show type of 1 means the full-screen page; every other value gets
            // the half page.
            if (showType == 1) {
                return SpeechVoiceVideoFullActivity.class;
            }
            return SpeechVoiceVideoHalfActivity.class;
        } else if (adDetailResult.showType == 3) {
            // 图片广告
            return SpeechVoicePictureFullActivity.class;
        } else if (adDetailResult.sloganType == 2 || adDetailResult.sloganType == 3 || !adDetailResult.introduceFullScreen) {
            // Reached for sloganType 2 or 3, or when the intro is not full screen; only a
            // full-screen intro with another slogan type reaches the sound page.
            return SpeechVoiceSloganIntroduceActivity.class;
        } else {
            // 音频广告
            return SpeechVoiceSoundFullActivity.class;
        }
    }

    @Override
    public void start(Playable.Callback next) {
        // next must be a PlaySequence; its state supplies the skip and web-mode flags.
        PageState state = ((PlaySequence) next).state;
        // Copied into the static field so startPage can forward it.
        userClickSkip = state.skipAll;
        this.webMode = state.pauseBeforeDuration;
        // pageData must be a BaseAdActivity. Pages 0 and 1 chain to another ad page; from page 2 a
        // landing page is chosen.
        if (((BaseAdActivity) pageData).getPageCount() >= 2) {
            OverPageResult overPageResult = ((BaseAdActivity) pageData).overPage;
            // Any Throwable thrown below lands in the catch, which opens the clock landing page as
            // a fallback.
            try {
                // 是否下载安装推广
                boolean jump = adDetail.advertAppInfo.hasAdvertAppInfo && TextUtils.equals(adDetail.advertAppInfo.adAppInfoShowType, "sdk");
                // Collapses mode to a flag: only mode 1 gives 1, so the mode != 0 branch below
                // means mode 1, while modes 6 and 7 reach the last else.
                int mode = adDetail.mode == 1 ? 1 : 0;
                // 落地页配置
                PageConfig pageConfig = ((BaseAdActivity) pageData).pageConfig;
                // Branch order sets priority: web-landing config, then the app-info page, link
                // tasks, advert type 3, mode 1 and the mode-based popups. Example: useWebLanding 1
                // still wins for an ad that has app info.
                if(pageConfig != null && pageConfig.useWebLanding == 1){
                    SpeechWebLocationActivity.start(activity, UrlProvider.buildVoiceUrl(), adDetail, overPageResult.getRawData(), true);
                }else if (jump) {
                    SpeechVoiceAppInfoActivity.start(activity, adDetail, false);
                    // Returns without finishing, so the current page stays under the app-info
                    // page.
                    return;
                }else if (adDetail.hasLinkTask == 1) {
                    // In web mode the current page shows the web UI itself through the event bus
                    // and is not finished.
                    if(webMode){
                        Senduobus.getDefault().post(EventBusEntity.createShowWebUi());
                        return;
                    }
                    SpeechWebLocationActivity.start(activity, UrlProvider.buildVoiceUrl(), adDetail, overPageResult.getRawData(), true);
                } else if (TextUtils.equals(adDetail.advertType, "3")) {
                    // A stored duplicates_exclude_question flag takes priority over
                    // readingNoReward.
                    if (SpHelper.getPrefs().getBoolean("duplicates_exclude_question", false)) {
                        Intent intent = new Intent(activity, SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        activity.startActivity(intent);
                    } else if (adDetail.readingNoReward == 1) {
                        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
                        intent.putExtra("data", adDetail);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        intent.putExtra("OVER_PAGE_DATA", overPageResult);
                        activity.startActivity(intent);
                    }
                } else if (mode != 0) {
                    // Reached only for mode 1.
                    Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                    intent.putExtra("ad_detail", adDetail);
                    intent.putExtra("data", overPageResult);
                    activity.startActivity(intent);
                } else {
                    if (adDetail.mode == 7) {
                        String pictureUrl = "";
                        // The first packet image becomes the popup background; with no images the
                        // initial value is sent unchanged.
                        if (adDetail.packetImgList.size() > 0) {
                            pictureUrl = adDetail.packetImgList.get(0);
                        }
                        // the current page is closed before the popup page opens
                        activity.finish();
                        Intent intent = new Intent(activity, SpeechVoiceClockPopupWindowLandingActivity.class);
                        intent.putExtra("data", overPageResult);
                        intent.putExtra("single_detail", adDetail);
                        intent.putExtra("poster_bg", pictureUrl);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        // The activity was already finished above, so this returns before the
                        // shared finish call.
                        return;
                    } else if (adDetail.mode == 6) {
                        // pageShowModel 2 picks the white popup; any other value, or a null over
                        // page, picks the fuzzy one.
                        if (overPageResult != null && overPageResult.getPageShowModel() == 2) {
                            Intent intent = new Intent(activity, SpeechVoicePopupWhiteLandingActivity.class);
                            intent.putExtra("data", adDetail);
                            intent.putExtra("over_page_data", overPageResult);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right,
                                    R.anim.xlx_voice_slide_out_left);
                        } else {
                            Intent intent = new Intent(activity, SpeechVoicePopupFuzzyLandingActivity.class);
                            intent.putExtra("data", adDetail);
                            intent.putExtra("over_page_data", overPageResult);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right,
                                    R.anim.xlx_voice_slide_out_left);
                        }
                    } else {
                        // Same web-mode shortcut as the link-task branch.
                        if(webMode){
                            Senduobus.getDefault().post(EventBusEntity.createShowWebUi());
                            return;
                        }
                        SpeechWebLocationActivity.start(activity, UrlProvider.buildVoiceUrl(), adDetail, overPageResult.getRawData(), true);
                    }
                }
                // Reached by every branch that does not return, closing the current page once its
                // landing page has been started.
                activity.finish();
            } catch (Throwable ex) {
                // The fallback reuses the mode-1 clock landing page with the same extras.
                Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                intent.putExtra("ad_detail", adDetail);
                intent.putExtra("data", overPageResult);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // Forwards the host activity's page config, retry-install and over-page data to the
            // next page.
            startPage(activity, adDetail, ((BaseAdActivity) pageData).pageConfig, ((BaseAdActivity) pageData).retryInstall, ((BaseAdActivity) pageData).overPage, ((BaseAdActivity) pageData).getPageCount());

            // Fades between consecutive ad pages, then closes the current one.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }
}
