/*
 * Pairs one ad's SingleAdDetailResult with its OverPageResult as a single item of the live ad
 * list. Both parts are set once in the constructor and are never replaced afterwards.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * One live ad in the swipe list: its detail and its page.
 */
public class VideoLiveBean {

    /**
     * Final and taken as given; a null passed to the constructor stays null and is returned by the
     * getter.
     */
    private final SingleAdDetailResult singleAdDetailResult;
    private final OverPageResult overPageResult;

    public VideoLiveBean(SingleAdDetailResult singleAdDetailResult, OverPageResult overPageResult) {
        this.singleAdDetailResult = singleAdDetailResult;
        this.overPageResult = overPageResult;
    }

    public SingleAdDetailResult getSingleAdDetailResult() {
        return singleAdDetailResult;
    }

    public OverPageResult getOverPageResult() {
        return overPageResult;
    }
}
