package com.meltara.speech.net;

/**
 * An error of a voice-ad server call: the reply's code and message, or a network failure.
 */
public class ApiError extends Exception {

    public final int code;
    public final String msg;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    /**
     * The cause is null when the two-argument constructor is used.
     */
    public ApiError(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        // msg holds the same text as getMessage().
        this.msg = msg;
    }
}
