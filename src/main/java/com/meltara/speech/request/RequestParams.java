package com.meltara.speech.request;

import java.util.HashMap;

/**
 * The form fields of one request to the ad or report server.
 */
public class RequestParams extends HashMap<String, Object> {

    public static RequestParamsBuilder builder() {
        return new RequestParamsBuilder();
    }

    /**
     * Holds one empty params map, filled by the caller through the field.
     */
    public static class RequestParamsBuilder {
        public final RequestParams params = new RequestParams();
    }
}
