package api.callback;

import com.meltara.speech.net.ApiError;

/**
 * 公共回调处理
 */
public interface ResponseCallback<T> {
    /**
     * 成功
     *
     * @param data 数据
     */
    void onSuccess(T data);

    /**
     * 失败
     *
     * @param error 错误信息
     */
    void onError(ApiError error);
}
