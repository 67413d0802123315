package app.rewardvideo;

import novel.util2.ApiCallback;

/**
 * drawCount starts at 0, so request() only toasts until it is raised.
 */
public abstract class LuckyDrawHolderAlt {

    // Remaining attempts to load a reward video
    public static int drawCount = 0;

    public static ApiCallback handler = new LuckyDrawHandlerAlt();
}
