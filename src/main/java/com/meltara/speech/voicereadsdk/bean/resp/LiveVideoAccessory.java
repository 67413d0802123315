package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods shown beside a live ad.
 */
public class LiveVideoAccessory {

    /**
     * Starts empty; the getter returns this list itself, not a copy.
     */
    private List<LiveVideoGood> accessoryList = new ArrayList<>();

    public List<LiveVideoGood> getAccessoryList() {
        return accessoryList;
    }
}
