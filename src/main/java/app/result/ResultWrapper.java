/*
 * Wraps a SchemeRequest and forwards reads of its handled flag, parameters, origin and URI, and
 * writes of its result, to that request. Every accessor checks the delegate for null first and
 * then returns false or null, or does nothing in setExtra, so a wrapper built with null can still
 * be called.
 */
package app.result;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

import scheme.SchemeRequest;

public class ResultWrapper {

    public SchemeRequest delegate;

    public ResultWrapper(SchemeRequest request) {
        delegate = request;
    }

    public boolean isFlagged() {
        if (delegate != null) {
            return delegate.handled;
        }
        return false;
    }

    /**
     * 设置结果内容
     */
    public void setExtra(JSONObject jsonObject) {
        if (delegate != null) {
            delegate.result = jsonObject;
        }
    }

    /**
     * 获取参数的value值
     */
    public String getValue(String key) {
        if (delegate != null) {
            return delegate.getParam(key);
        }
        return null;
    }

    /**
     * 获取参数字典
     */
    public HashMap getHeaders() {
        if (delegate != null) {
            // Returns the request's own params map, not a copy, so changes made through it reach
            // the request.
            return delegate.params;
        }
        return null;
    }

    public String getName() {
        if (delegate != null) {
            return delegate.origin;
        }
        return null;
    }

    /**
     * 获取请求的Uri
     */
    public Uri getUri() {
        if (delegate != null) {
            return delegate.uri;
        }
        return null;
    }

}
