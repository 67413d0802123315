package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The question asked before a download ad, whether the app was installed before, with its
 * answers. closeType 1 shows the back button after closeShowTime seconds; tips shows the answer
 * guide.
 */
public class DuplicatesExcludeQuestion {

    private String question;

    private int closeType;

    /**
     * Seconds, per the class comment; it is 0 when not set, which for closeType 1 means the button
     * shows at once.
     */
    private int closeShowTime;

    private boolean tips;

    /**
     * Not initialized, so it is null rather than empty when no answers are given; check it before
     * iterating.
     */
    private List<DuplicatesExcludeQuestionAnswers> answers;

    private boolean show;

    /** 1: asked as the dark full-page question. */
    private int questionType;

    /** The play position from which the question is asked. */
    private int showDuplicatesExcludeQuestionTime;

    public String getQuestion() {
        return question;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public boolean isTips() {
        return tips;
    }

    public List<DuplicatesExcludeQuestionAnswers> getAnswers() {
        return answers;
    }

    public boolean isShow() {
        return show;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getShowDuplicatesExcludeQuestionTime() {
        return showDuplicatesExcludeQuestionTime;
    }
}
