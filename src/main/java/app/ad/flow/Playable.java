package app.ad.flow;

/**
 * 可播放对象。
 */
public interface Playable {
    /**
     * 开始时的处理。
     *
     * @param callback 结束回调。
     */
    void start(Callback callback);

    /**
     * 暂停播放动作。
     */
    void pause();

    /**
     * 恢复播放动作。
     */
    void resume();

    /**
     * 停止/取消播放。
     * <p>
     *     停止时并不会触发回调。
     */
    void stop2();

    /**
     * 播放完成回调。
     */
    interface Callback {
    }
}
