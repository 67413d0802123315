package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of goods in a live ad: name, picture, price, tags and the buy button's text.
 */
public class LiveVideoGood {

    private String adName;
    private String logo;
    private String button;
    private String showPrice;
    /**
     * Separate from showPrice, which is the price text. Because the field itself is named
     * isShowPrice, its getter is isIsShowPrice.
     */
    private boolean isShowPrice;
    /** 1: the host is presenting this item now. */
    private int inExplanation;
    private String inExplanationTip;
    /**
     * Starts as an empty list, not null.
     */
    private List<String> tags = new ArrayList<>();

    public String getAdName() {
        return adName;
    }

    public String getLogo() {
        return logo;
    }

    public String getButton() {
        return button;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public boolean isIsShowPrice() {
        return isShowPrice;
    }

    public int getInExplanation() {
        return inExplanation;
    }

    public String getInExplanationTip() {
        return inExplanationTip;
    }

    public List<String> getTags() {
        return tags;
    }
}
