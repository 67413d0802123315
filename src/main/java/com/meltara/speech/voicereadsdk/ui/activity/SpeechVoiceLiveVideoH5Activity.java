/*
 * Hosts a live-stream ad as a web page with a goods bar. On create it loads the ad's URL into the
 * web view and requests the ad's accessory once with a count callback; tapping the count sends the
 * same request with another callback. updateGoods replaces the held goods with the result's list
 * and rebuilds one text row per good. Close shuts the ad's pages through the page manager.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.action.AdPageManager;
import app.listener.LiveVideoAccessoryCallback;
import app.listener.LiveVideoCountCallback;

/**
 * The live-stream ad page shown as a web page, with the goods bar: each new goods list flies a card
 * into the goods count. The count shows on opening; a tap on it brings the goods list.
 */
public class SpeechVoiceLiveVideoH5Activity extends BaseAdActivity {

    public LiveVideoAccessory accessory;
    /**
     * Kept between results; updateGoods clears it first, so a second result replaces the goods
     * rather than appending to them.
     */
    public final List<LiveVideoGood> goods = new ArrayList<>();
    public View goodsRecycler;
    public View cardAnimView;
    public TextView goodsCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_video_h5);
        goodsRecycler = findViewById(R.id.xlx_voice_layout_goods);
        cardAnimView = findViewById(R.id.xlx_voice_iv_goods_img);
        goodsCountView = findViewById(R.id.xlx_voice_tv_goods_count);
        goodsCountView.setOnClickListener(v -> fetchGoods(new LiveVideoAccessoryCallback(this)));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdPageManager.Holder.INSTANCE.closeAllAdPages());
        ((WebView) findViewById(R.id.xlx_voice_web_view)).loadUrl(adDetail.adUrl);
        fetchGoods(new LiveVideoCountCallback(this));
    }

    /**
     * Both requests go through here with the same logId and adId; only the callback differs, so
     * the caller chooses what happens with the response.
     */
    public void fetchGoods(HttpCallback callback) {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("adId", adDetail.adId);
        client.api.getLiveAccessory(client.buildRequestData(params)).enqueue(callback);
    }

    public void updateGoods(LiveVideoAccessory accessory) {
        this.accessory = accessory;
        goods.clear();
        goods.addAll(accessory.getAccessoryList());
        goodsCountView.setText(String.valueOf(goods.size()));
        ((ViewGroup) goodsRecycler).removeAllViews();
        for (LiveVideoGood good : goods) {
            TextView row = new TextView(this);
            row.setTextColor(getResources().getColor(R.color.GC1));
            // Each row reads name, price and button text, separated by two spaces.
            row.setText(good.getAdName() + "  " + good.getShowPrice() + "  " + good.getButton());
            ((ViewGroup) goodsRecycler).addView(row);
        }
    }
}
