package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;

import app.listener.AppInfoClickListener;
import widget.ButtonProgressHelper;

/**
 * The advertised app's information page (developer, permissions, privacy) over the landing page;
 * its permissions open the app's permission page.
 */
public class SpeechVoiceAppInfoActivity extends BaseAdActivity {

    public SingleAdDetailResult detail;
    public View contentView;
    public AnimationCreator.AnimationDisposable animationDisposable;
    public boolean finishOnClose = true;
    public final ActionHelper actionHelper = new ActionHelper();

    /** Opens the page for the ad; finishOnClose closes it, not just its card, on the close tap. */
    public static void start(Context context, SingleAdDetailResult detail, boolean finishOnClose) {
        Intent intent = new Intent(context, SpeechVoiceAppInfoActivity.class);
        // The ad goes in as "data", but onCreate takes it from adDetail and not from this extra.
        intent.putExtra("data", detail);
        intent.putExtra("finish_on_close", finishOnClose);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adDetail must not be null here, because the name and content below are read from it.
        detail = adDetail;
        // Defaults to true when the page is started without the flag.
        finishOnClose = getIntent().getBooleanExtra("finish_on_close", true);
        setContentView(R.layout.xlx_voice_activity_app_info);
        contentView = findViewById(R.id.xlx_voice_cl_content);
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(detail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_app_introduce)).setText(detail.adContent);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new AppInfoClickListener(this));
        findViewById(R.id.xlx_voice_tv_permission).setOnClickListener(v ->
                startActivity(new Intent(this, SpeechVoiceAppPermissionActivity.class).putExtra("data", detail)));
    }

    /** Keeps the page's download button in step with the ad's state. */
    public class ActionHelper {
        public View actionView;

        /**
         * Only a non-downloading state resets the button; while downloading it is left as it is.
         */
        public void updateState(SingleAdDetailResult detail, boolean downloading) {
            if (actionView != null && !downloading) {
                ButtonProgressHelper.reset(actionView);
            }
        }
    }
}
