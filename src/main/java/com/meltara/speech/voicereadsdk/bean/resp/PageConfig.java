package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Server switches for the pages of one voice ad.
 */
public class PageConfig {

    /** 1: show the novice guide. */
    public int noviceGuidance;
    /** 1: open landing pages in the web page. */
    public int useWebLanding;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    public boolean useServiceReadSuccessAudio;
    public SpotVoice spotVoice = new SpotVoice();
    public VolumeAdjusting volumeAdjusting;

    public static class SpotVoice {
        public boolean showNewUserGuide;
    }
}
