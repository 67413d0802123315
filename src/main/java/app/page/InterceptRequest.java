package app.page;

/**
 * A resource request of a web page that the browser hook may answer itself.
 */
public class InterceptRequest {
}
