package com.meltara.speech.voicereadsdk.ui.activity;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;

/**
 * The goods list of a live-stream ad.
 */
public class SpeechVoiceLiveMallListActivity extends AdPlaceholderActivity {

    public LiveVideoAccessory accessory;
    public TextView countText;

    public void showAccessory(LiveVideoAccessory accessory) {
        this.accessory = accessory;
        countText.setText(String.valueOf(accessory.getAccessoryList().size()));
    }
}
