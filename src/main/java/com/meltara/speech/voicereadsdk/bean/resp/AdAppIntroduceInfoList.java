package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One step of an ad's spoken introduction: the second it starts at and its text.
 */
public class AdAppIntroduceInfoList {

    public int timeLine;
    public String text;
    /** Whether the poster changes at this step. */
    public boolean switchImg;
    /**
     * A primitive, so a step that does not set it reads as false.
     */
    public boolean showDuplicatesExcludeQuestion;
}
