/*
 * Watches the resources loaded by the introduce web page. The first time a resource URL contains
 * one of the current interaction's keywords, it sends a keyword check to the ad service, and
 * IntroduceCheckCallback handles the reply. The activity's keywordMatched flag limits this to one
 * report until something resets the flag, and interactIndex selects which interaction's keywords
 * are checked.
 */
package app.listener;

import app.ad.AdServiceClient;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.web.WebController;

import java.util.HashMap;

/**
 * 页面中关键词监听
 */
public class IntroduceKeywordListener extends WebController.PageListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceKeywordListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceRequest(WebController webView, String url) {
        if (!activity.keywordMatched) {
            // interactIndex must be a valid index into the interactions list, or get throws.
            AdvertInteract.Interact currentInteract = activity.advertInteract.getInteracts().get(activity.interactIndex);
            for (String keyword : currentInteract.getKeywords()) {
                // 资源地址包含当前互动的关键词时上报一次
                if (url.contains(keyword)) {
                    activity.keywordMatched = true;
                    AdServiceClient client = AdServiceClient.Holder.INSTANCE;
                    SingleAdDetailResult adDetail = activity.adDetail;
                    // When there is no ad detail, an empty logId is sent rather than skipping the
                    // request.
                    String logId = adDetail != null ? adDetail.logId : "";
                    String currentUrl = activity.getCurrentUrl();
                    HashMap map = new HashMap<>();
                    map.put("logId", logId);
                    map.put("url", currentUrl);
                    // The flag is set before the request is queued, so later resources are ignored
                    // even if this request fails.
                    client.api.checkInteractKeyword(client.buildRequestData(map)).enqueue(new IntroduceCheckCallback(activity));
                    // One match is enough; the remaining keywords are not checked.
                    break;
                }
            }
        }
    }
}
