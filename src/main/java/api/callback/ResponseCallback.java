package api.callback;

import com.meltara.speech.net.ApiError;

/**
 * 公共回调处理
 */
public interface ResponseCallback {
    /**
     * 成功
     *
     * @param data 数据
     */
    void onSuccess(Object data);

    /**
     * 失败
     *
     * @param error 错误信息
     */
    void onError(ApiError error);
}
