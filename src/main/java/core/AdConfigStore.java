package core;

import ad.model.AdConfig;

/** Holds the configuration of the free-of-ads offer, once the server has sent one. */
public class AdConfigStore {
    public static final AdConfigStore instance = new AdConfigStore();

    /**
     * Null until a configuration is assigned; callers must check for null before reading it.
     */
    public AdConfig adConfig;
}
