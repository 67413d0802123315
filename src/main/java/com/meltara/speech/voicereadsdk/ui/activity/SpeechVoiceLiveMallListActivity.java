/*
 * Shows the goods of a live-stream ad. On create it lays out the page, then asks the ad service
 * for the ad's accessory by logId and adId; showAccessory takes a result and fills the count label
 * and the list. The request is asynchronous, so the list stays empty until a result is handed to
 * showAccessory.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.LiveMallAdapter;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;

import java.util.HashMap;

import app.ad.AdServiceClient;
import app.listener.LiveMallListCallback;

/**
 * The goods list of a live-stream ad: the server's goods of the ad with their count.
 */
public class SpeechVoiceLiveMallListActivity extends BaseAdActivity {

    public LiveVideoAccessory accessory;
    public TextView countText;
    public RecyclerView goodsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_mall_list);
        ((TextView) findViewById(R.id.xlx_voice_tv_live_name)).setText(adDetail.adName);
        countText = findViewById(R.id.xlx_voice_tv_goods_count);
        goodsList = findViewById(R.id.xlx_voice_rv_goods);
        // A RecyclerView shows nothing without a layout manager; this one stacks the goods
        // vertically.
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("adId", adDetail.adId);
        // The callback is given this page so that a response can reach it; nothing is shown before
        // then.
        client.api.getLiveAccessory(client.buildRequestData(params)).enqueue(new LiveMallListCallback(this));
    }

    public void showAccessory(LiveVideoAccessory accessory) {
        this.accessory = accessory;
        // The count is the list's size: three goods show "3", and an empty list shows "0" with an
        // empty list below it.
        countText.setText(String.valueOf(accessory.getAccessoryList().size()));
        goodsList.setAdapter(new LiveMallAdapter(accessory.getAccessoryList()));
    }
}
