package app.page;

/**
 * Answers resource requests of a web page itself; handed to the browser hook.
 */
public interface InterceptRequest {
}
