package bannerad;

/**
 * Callbacks for one banner load. onEmpty fires on request failure.
 */
public interface AdListener
{
    void onEmpty();

    /**
     * 广告加载回调
     *
     * @param item 非null
     */
    void onAdLoaded(AdItem item);

}
