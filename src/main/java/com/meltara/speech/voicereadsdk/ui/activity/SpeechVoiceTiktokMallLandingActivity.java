/*
 * Goods landing page shown after the shop video. It decodes a poster from the file path in
 * "EXTRA_BACKGROUND_FILE" and shows the goods name and description in a card placed by
 * cardLayoutParams. Buy uploads the app info, reports "shopping_click" and opens the shopping
 * target from adDetail.advertGoods. Replay finishes with RESULT_OK so the calling page plays the
 * video again, and close shuts all ad pages. The popup subclasses override only cardLayoutParams.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.AppLauncher;
import app.ad.action.DebouncedClickListener;
import app.api.ReportApi;

/**
 * The goods landing page the shop video ends on (style 1, a full page): the goods over the video's
 * last frame, a buy button that opens the shop, a replay that plays the video again, and close.
 */
public class SpeechVoiceTiktokMallLandingActivity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_tiktok_mall_landing);
        ((ImageView) findViewById(R.id.xlx_voice_iv_poster)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("EXTRA_BACKGROUND_FILE")));
        View card = findViewById(R.id.xlx_voice_layout_introduce);
        // Overridable hook: the popup subclasses centre the card or put it at the bottom with
        // wrapped height.
        card.setLayoutParams(cardLayoutParams());
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_desc)).setText(adDetail.adContent);
        findViewById(R.id.xlx_voice_tv_buy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The upload and the report go out before the shop is opened.
                ReportApi.uploadAppInfo(BaseAppInfo.createFromSingleAdDetail(adDetail));
                ReportClient.reportEvent("shopping_click");
                AppLauncher.openShopping(SpeechVoiceTiktokMallLandingActivity.this, adDetail.logId, adDetail.advertGoods.getBuyUrlType(),
                        adDetail.advertGoods.getBuyUrl(), adDetail.advertGoods.getPackageNames(), adDetail.advertGoods.getUnInstallTips());
            }
        });
        findViewById(R.id.xlx_voice_tv_replay).setOnClickListener(v -> {
            // RESULT_OK is the only result this page sets; the introduce page treats any other
            // result as the end of the ad.
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdPageManager.Holder.INSTANCE.closeAllAdPages());
    }

    /** Where the goods card stands: here it fills the page. */
    public FrameLayout.LayoutParams cardLayoutParams() {
        // Fills the page in both directions in this class.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
