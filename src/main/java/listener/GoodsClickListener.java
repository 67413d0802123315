package listener;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

/**
 * Told when a good in a live ad's goods list is tapped.
 */
public interface GoodsClickListener {

    /**
     * Receives the good that was tapped.
     */
    void onGoodsClick(LiveVideoGood good);
}
