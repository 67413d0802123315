package action;

import android.text.TextUtils;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.wechat.MiniProgramAd;

/**
 * Picks the action of an own-network ad from its action data; null when it has none known.
 */
public abstract class AdActionFactory {

    public static AdAction create(SjmDspAdItemData adItemData) {
        if (adItemData != null && adItemData.adAction != null
                && !TextUtils.isEmpty(adItemData.adAction.wechat_mini_id)) {
            return new MiniProgramAd(adItemData);
        }
        return null;
    }
}
