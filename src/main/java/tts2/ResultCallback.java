package tts2;

/**
 * Results vary by caller: null when offline, or a Boolean.
 */
public abstract class ResultCallback {
    /**
     * 返回结果
     *
     * @param result 结果对象
     */
    public abstract void onResult(Object result);
}
