package app.events;

/**
 * The parameters of one request to a URL, with its connect timeout (ms) and how often a failed
 * request is retried.
 */
public class RequestParams2 extends RequestParams {
    public final String uri;
    /**
     * 15000 ms is 15 seconds; only the connect phase is limited.
     */
    public int connectTimeout = 15000;
    /**
     * 2 retries means up to 3 attempts in RequestTask.run.
     */
    public int maxRetryCount = 2;

    public RequestParams2(String uri) {
        this.uri = uri;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        setAsJsonBody(asJsonContent);
    }

    public void addQueryStringParameter(String name, Object value) {
        addQueryParameter(name, value);
    }

    /**
     * Goes to the query for methods without a body and to the body otherwise.
     */
    public void addParameter(String name, Object value) {
        // Whether the value goes to the query or the body follows from the method.
        addSmartParameter(name, value);
    }
}
