package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * One step of an ad's spoken introduction: the second it starts at and its text.
 */
public class AdAppIntroduceInfoList implements Serializable {

    public int timeLine;
    public String text;
    /** Whether the poster changes at this step. */
    public boolean switchImg;
    public boolean showDuplicatesExcludeQuestion;
}
