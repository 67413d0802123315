package readflow;

/**
 * Whether the show and the click of each reader ad were logged for the open chapter.
 */
public final class AdStatFlags {
    /**
     * All start false, and nothing in this class resets them.
     */
    public static boolean bannerShowLogged;
    public static boolean bannerClickLogged;
    public static boolean tailShowLogged;
    public static boolean tailClickLogged;
    public static boolean videoShowLogged;
    public static boolean videoClickLogged;
    public static boolean rewardShowLogged;
    public static boolean rewardClickLogged;
    public static boolean hypertextShowLogged;
    public static boolean hypertextClickLogged;

    private AdStatFlags() {
    }
}
