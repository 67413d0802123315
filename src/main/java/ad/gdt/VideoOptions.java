package ad.gdt;

import com.qq.e.ads.cfg.VideoOption;

/**
 * <p>Description  : GDT视频广告配置项.</p>
 */
public abstract class VideoOptions {

    /**
     * 视频配置项
     *
     * @param autoPlayMuted 为 true 时自动播放不静音
     */
    public static VideoOption buildVideoOption(boolean autoPlayMuted) {
        // The flag is inverted here: passing false gives muted autoplay, passing true plays with
        // sound.
        return new VideoOption.Builder()
                .setAutoPlayMuted(!autoPlayMuted) // true 为静音播放， false 为非静音播放
                .setAutoPlayPolicy(1) // 自动播放策略
                .setDetailPageMuted(false) // 设置进入详情页时是否静音
                .build();
    }

    /**
     * 最小视频时长
     */
    public static int MIN_VIDEO_DURATION = 10;
    /**
     * 最大视频时长
     */
    public static int MAX_VIDEO_DURATION = 30;
}
