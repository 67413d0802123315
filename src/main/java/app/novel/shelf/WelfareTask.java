/*
 * Requests the shelf's welfare block and parses the "novel" object of the reply data into
 * WelfareData. It returns null when there is no reply or the reply has no data.
 */
package app.novel.shelf;

import ad.model.WelfareData;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.TaskType;

/**
 * Asks for the shelf's welfare block (activity, free books, the user's welfare state).
 */
public class WelfareTask extends ApiTask implements ApiRequest {
    public WelfareTask() {
        super("welfare", TaskType.DEFAULT);
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        return response == null || response.data == null ? null : WelfareData.parse(response.data.optJSONObject("novel"));
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
