package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * The interactive task of a web ad: the pages to draw on, the keywords in their requests that count
 * as a draw, how many draws are needed and the strategy video.
 */
public class AdvertInteract {

    /**
     * Starts empty, so with no entries the list is empty rather than null; the getter returns this
     * same list, not a copy.
     */
    public List<Interact> interacts = new ArrayList<>();
    public int needTimes;
    public String videoUrl;

    public List<Interact> getInteracts() {
        return interacts;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public static class Interact {
        public String url;
        public List<String> keywords = new ArrayList<>();

        public String getUrl() {
            return url;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
