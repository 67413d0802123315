/*
 * Posts one statistics record as a report request. The caller's body string goes unchanged as the
 * sole "data" form field, and parseResponse always returns null, so the caller gets nothing back.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Sends one statistics record (a JSON body) to the "error" report; the reply is not read.
 */
public class ReportTask extends ApiTask implements ApiRequest {
    public final String body;

    public ReportTask(String body) {
        super("error", TaskType.ERROR_REPORT);
        this.body = body;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        // Returns null whatever the reply, even on success.
        return null;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<>(1);
        postData.add(new KeyValuePair<String, String>("data", body));
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
