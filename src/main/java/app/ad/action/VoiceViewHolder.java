/*
 * Holds a GestureGuideView and an ImitateToastView reference together so both can be passed as one
 * object.
 */
package app.ad.action;

import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

public class VoiceViewHolder {

    public GestureGuideView gestureGuideView;
    public ImitateToastView imitateToastView;
}
