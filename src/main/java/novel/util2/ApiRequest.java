package novel.util2;

/**
 * Turns a novel API reply into the result that the task's callback receives.
 */
public interface ApiRequest {

    /**
     * context is null when the reply holds nothing for the task's type.
     */
    Object parseResponse(ApiResponse response, ApiContext context);
}
