package com.meltara.speech.voicereadsdk.bean;

/**
 * The envelope of every voice-ad server answer: a code (200 is success), a message and the data.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    /**
     * Typed by the caller's T. A reply without data leaves it null.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
