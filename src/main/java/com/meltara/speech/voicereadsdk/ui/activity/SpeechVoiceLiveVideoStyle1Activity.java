package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.page.DownloadAdActivityBase;
import com.meltara.speech.voicereadsdk.R;

/**
 * The live-stream ad page in its first style: the ad card grows from the bottom bar into the full
 * card.
 */
public class SpeechVoiceLiveVideoStyle1Activity extends DownloadAdActivityBase {

    public View cardLayout;
    public View titleText;
    public View subtitleText;
    public View tagText;
    public View expandedLayout;
    public View collapsedLayout;
    public View topBar;
    public View bottomBar;

    @Override
    public String getPageType() {
        return "live_video_style1";
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_live_video;
    }

    /** Sets the view's height between the two dimensions, by fraction (0 to 1). */
    public static void animateSize(SpeechVoiceLiveVideoStyle1Activity activity, View view, int fromDimen, int toDimen, float fraction) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = between(activity, fromDimen, toDimen, fraction);
        // The new params are set back so that the change triggers a new layout.
        view.setLayoutParams(params);
    }

    /** Sets the view's top margin between the two dimensions, by fraction (0 to 1). */
    public static void animateMargin(SpeechVoiceLiveVideoStyle1Activity activity, View view, int fromDimen, int toDimen, float fraction) {
        // The view's parent must give it MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = between(activity, fromDimen, toDimen, fraction);
        view.setLayoutParams(params);
    }

    /**
     * Linear blend of two dimensions, in pixels. From 40 px to 120 px at fraction 0.25 gives 40 +
     * 80 * 0.25 = 60. The int cast truncates, so 60.9 becomes 60. A fraction outside 0 to 1 goes
     * beyond either end.
     */
    public static int between(SpeechVoiceLiveVideoStyle1Activity activity, int fromDimen, int toDimen, float fraction) {
        float from = activity.getResources().getDimension(fromDimen);
        float to = activity.getResources().getDimension(toDimen);
        return (int) (from + (to - from) * fraction);
    }
}
