package ad.adapter;

/**
 * 统一回调接口
 */
public interface AdCallback {
    /**
     * 广告事件回调
     *
     * @param event 事件对象
     */
    void onEvent(Object event);

    /**
     * 完成回调
     *
     * @param result 结果数据
     */
    void onComplete(Object result);
}
