package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One answer of the duplicates-exclude question: its key (1 means installed before) and text.
 */
public class DuplicatesExcludeQuestionAnswers {

    /**
     * Per the class comment, any key other than 1, including the default 0, does not mean
     * installed before.
     */
    private int key;

    private String text;

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
