package app.novel.shelf;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.TaskType;

/**
 * API task "barad": asks for the reader's banner ads; the result is the first reply item as JSON.
 */
public class BaradBannerTask extends ApiTask implements ApiRequest {

    public BaradBannerTask() {
        super("barad", TaskType.AD_WORD);
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        // Null when there is no reply or no items; items after the first are ignored.
        if (response == null || context == null || context.items == null || context.items.isEmpty()) {
            return null;
        }
        // The item is returned as it is, not converted.
        return context.items.get(0);
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
