package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-stream ad page shown as a web page, with the goods bar: each new goods list flies a card
 * into the goods count.
 */
public class SpeechVoiceLiveVideoH5Activity extends AdPlaceholderActivity {

    public LiveVideoAccessory accessory;
    public final List<LiveVideoGood> goods = new ArrayList<>();
    public View goodsRecycler;
    public View cardAnimView;
    public TextView goodsCountView;

    public void updateGoods(LiveVideoAccessory accessory) {
        this.accessory = accessory;
        goods.clear();
        goods.addAll(accessory.getAccessoryList());
        goodsCountView.setText(String.valueOf(goods.size()));
    }
}
