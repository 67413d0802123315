package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages the server asks about: the app reports which of them are installed.
 */
public class CheckPackageName {

    /**
     * Starts empty; the getter hands out this same list, not a copy.
     */
    private List<String> packageList = new ArrayList<>();

    public List<String> getPackageList() {
        return packageList;
    }
}
