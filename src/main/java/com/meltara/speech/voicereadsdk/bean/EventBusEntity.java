/*
 * Carries one int event type between the SDK's pages, made through the constructor or one of the
 * two factory methods that fix the type.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * An event between the voice SDK's pages.
 */
public class EventBusEntity {

    public static final int CLOSE_VOICE = 1;
    public static final int SHOW_WEB_UI = 2;

    public final int type;

    /**
     * Any int is accepted here; only 1 and 2 have named constants and factory methods.
     */
    public EventBusEntity(int type) {
        this.type = type;
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }

    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity(SHOW_WEB_UI);
    }
}
