package app.ad.flow;

/**
 * 可播放项目基类实现，提供部分接口的空实现。
 */
public abstract class PlayableBase implements Playable {
    /**
     * 停止时的处理。
     */
    @Override
    public void stop2() {
    }

    /**
     * 暂停时的处理。
     */
    @Override
    public void pause() {
    }

    /**
     * 恢复时的处理。
     */
    @Override
    public void resume() {
    }
}
