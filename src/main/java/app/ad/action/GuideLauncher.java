/*
 * Opens the experience guide for an ad. Guide show model "2" opens a web page built from the guide
 * H5 URL plus query flags. Any other model opens the native multiple-reward guide activity with
 * the ad's result object, chosen by the ad data's concrete type. Every route that starts an
 * activity here uses request code 273, so the calling activity receives the outcome in
 * onActivityResult under that code.
 */
package app.ad.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/**
 * 体验引导启动接口
 *
 */
public abstract class GuideLauncher {

    public static void launchGuide(Activity activity, IAdData adData, boolean isClickExperience, boolean autoEject) {
        if (TextUtils.equals(adData.getGuideTip().getGuideShowModel(), "2")) {
            Intent intent = new Intent(activity, SpeechWebViewActivity.class);
            String url = adData.getGuideTip().getGuideH5Url();
            // Appends with "&" when the URL already has a "?", otherwise with "?", so the query
            // always starts correctly before sdk=1 and versionCode.
            url += (url.contains("?") ? "&" : "?") + "sdk=1&versionCode=" + SDKConstant.SDK_VERSION_CODE;

            url += "&isClickExperience=" + (isClickExperience ? 1 : 0);
            // isFirstShow is read before the flag is cleared below, so the first clicked
            // experience still reports 1, and later ones report 0.
            url += "&isFirstShow=" + (SpHelper.isFirstClickExperience() ? 1 : 0);
            url += "&isAutoEjectLayerType=" + (autoEject ? 1 : 0);
            if (isClickExperience) {
                // 记录已点击过体验
                SpHelper.setFirstClickExperience(false);
            }

            intent.putExtra("url", url);
            intent.putExtra("hindDownloadButton", true);
            intent.putExtra("EXTRA_TRANSPARENT", true);
            // The web page route also passes the ad as a single ad detail under the "data" extra.
            intent.putExtra("data", adData.convertSingleAdDetail());

            activity.startActivityForResult(intent, 273);
        } else {
            // Ad data that is neither of the two proxy types opens nothing in the native route.
            if (adData instanceof MultipleRewardAdDataProxy) {
                MultipleRewardAdResult result = ((MultipleRewardAdDataProxy) adData).multipleRewardAdResult;
                int i = SpeechVoiceMultipleRewardExperienceGuideActivity.INIT_FLAG;
                Intent intent = new Intent(activity, SpeechVoiceMultipleRewardExperienceGuideActivity.class);
                intent.putExtra("EXTRA_MULTIPLE_REWARD", result);
                intent.putExtra("is_click_experience", isClickExperience);
                intent.putExtra("is_auto_eject_layer_type", autoEject);
                // 如果是activity就回调，如果不是就直接启动
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, 273);
                } else {
                    activity.startActivity(intent);
                }
            } else if (adData instanceof SingleAdDataProxy) {
                SingleAdDetailResult result = ((SingleAdDataProxy) adData).adDetailResult;
                int i = SpeechVoiceMultipleRewardExperienceGuideActivity.INIT_FLAG;
                Intent intent = new Intent(activity, SpeechVoiceMultipleRewardExperienceGuideActivity.class);
                // The extra key differs by type: single ads use "data", while multiple-reward ads
                // use "EXTRA_MULTIPLE_REWARD".
                intent.putExtra("data", result);
                intent.putExtra("is_click_experience", isClickExperience);
                intent.putExtra("is_auto_eject_layer_type", autoEject);
                // 如果是activity就回调，如果不是就直接启动
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, 273);
                } else {
                    activity.startActivity(intent);
                }
            }
        }
    }
}
