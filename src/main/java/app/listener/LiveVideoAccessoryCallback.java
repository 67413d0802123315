/*
 * Applies a fresh goods response from the server to the live video page. When the page holds no
 * goods yet, the goods list is animated away first.
 */
package app.listener;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import api.callback.HttpCallback;

public class LiveVideoAccessoryCallback extends HttpCallback {
    public final SpeechVoiceLiveVideoH5Activity activity;

    public LiveVideoAccessoryCallback(SpeechVoiceLiveVideoH5Activity speechVoiceLiveVideoH5Activity) {
        this.activity = speechVoiceLiveVideoH5Activity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveVideoAccessory liveVideoAccessory2 = (LiveVideoAccessory) data;
        if (this.activity.goods.isEmpty()) {
            SpeechVoiceLiveVideoH5Activity speechVoiceLiveVideoH5Activity = this.activity;
            speechVoiceLiveVideoH5Activity.getClass();
            // The animation scales from full size to zero on both axes around the view's
            // bottom-left corner (relative x 0, y 1) over 300 ms. The listener is given the new
            // data.
            Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.0f, 1, 1.0f);
            scaleAnimation.setDuration(300L);
            scaleAnimation.setAnimationListener(new LiveVideoAnimationListener(speechVoiceLiveVideoH5Activity, liveVideoAccessory2));
            speechVoiceLiveVideoH5Activity.goodsRecycler.startAnimation(scaleAnimation);
            return;
        }
        // When goods are already shown, the data is applied directly with no animation.
        this.activity.updateGoods(liveVideoAccessory2);
    }
}
