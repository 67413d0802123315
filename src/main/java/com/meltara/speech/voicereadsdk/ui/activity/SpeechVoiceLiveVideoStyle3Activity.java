package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.page.DownloadAdActivityBase;
import com.meltara.speech.voicereadsdk.R;

/**
 * The live-stream ad page of a download ad in its third style.
 */
public class SpeechVoiceLiveVideoStyle3Activity extends DownloadAdActivityBase {

    @Override
    public String getPageType() {
        // The page type is all that sets this style apart; the layout is shared.
        return "live_video_style3";
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video;
    }
}
