/*
 * Hosts a full-screen content ad. onCreate reads the ad id from the launching intent, builds a
 * ContentAd with an inline listener, and shows it into the main_frame_layout view of this
 * activity's layout. The listener only logs errors, and every page and video callback is left
 * empty, so nothing is reported beyond the log.
 */
package com.torrino.plugin.adsjmsdk;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsContentPage;

public class ContentListActivity extends FragmentActivity {

    /**
     * Held as a field so the ad object stays referenced for as long as the activity exists.
     */
    sjmsdk.ContentAd contentAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);

        // From Android 9 on, the window extends into the display cutout on its short edges and
        // lays out behind the status bar, which gives the ad the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // This is null when the intent carries no "sjm_adId" extra, and it is passed to ContentAd
        // unchanged.
        String adid = getIntent().getStringExtra("sjm_adId");
        Log.d("test", "adid=" + adid);
        // Errors are only written to the log under the "test" tag, so a failed load leaves an
        // empty screen with no other signal.
        contentAd = new sjmsdk.ContentAd(this, new ad.listener.ContentAdListener() {
            @Override
            public void onSjmAdError(api.AdError2 adError) {
                Log.d("test", "onSjmAdError.error=" + adError.getErrorMsg());
            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

            }
        }, adid);
        contentAd.showContent(R.id.main_frame_layout);
    }
}
