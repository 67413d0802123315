/*
 * API task that pulls a book's reading progress from the cloud. buildParams sends the book's
 * positionId as gid, plus a trace log when one exists. run records the call time before handing
 * off to ApiTask.run, and parseResponse turns the reply's novel.progresscloudpull object into a
 * ParcelData. A reply parsed more than five seconds after run gives null, and so does any parse
 * error.
 */
package progress;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;
import app.novel.catalog.NovelUtility;
import app.reading.progress.ReadProgress;
import ad.parcel.ParcelData;

public class ProgressCloudPullTask extends ApiTask implements ApiRequest {
    public ReadProgress book;
    /**
     * Set by run and compared against in parseResponse, so run must come before parsing.
     */
    public long lastCallTime;

    public ProgressCloudPullTask(ReadProgress book) {
        super("progresscloudpull", TaskType.SYNC);
        this.book = book;
    }

    @Override
    public Object parseResponse(ApiResponse apiResponse, ApiContext apiContext) {
        // Example: run at t=1000 ms and a parse at t=7000 ms give 6000 > 5000, so null is
        // returned.
        if (apiResponse == null || apiResponse.body == null ||
                System.currentTimeMillis() - lastCallTime > 5000L) {
            return null;
        }
        try {
            return parseNovel(apiResponse.body.optJSONObject("novel"));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public List buildParams() {
        ArrayList list = new ArrayList();
        // Stays empty when book is null or building the JSON fails, so the data parameter is sent
        // in every case.
        String data = "";
        if (this.book != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("gid", this.book.positionId);
                if (!TextUtils.isEmpty(NovelUtility.buildBookKey())) {
                    object.put("trace_log", NovelUtility.buildBookKey());
                }
                data = object.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        list.add(new KeyValuePair("data", data));
        return list;
    }

    @Override
    public ApiRequest getResultHandler() {
        // The task parses its own responses.
        return this;
    }

    /**
     * Returns null unless both the novel object and its progresscloudpull child are present.
     */
    public final ParcelData parseNovel(JSONObject jsonobject) {
        if (jsonobject == null) {
            return null;
        }
        jsonobject = jsonobject.optJSONObject("progresscloudpull");
        if (jsonobject == null) {
            return null;
        }
        ParcelData data = new ParcelData();
        // Fields are reused: name holds gid, rating holds chapterProgress, url the chapter name,
        // path the chapter id, type the chapter index. Missing keys give "", 0 or NaN.
        data.name = jsonobject.optString("gid");
        data.rating = (float) jsonobject.optDouble("chapterProgress");
        data.url = jsonobject.optString("lastReadChapterName");
        data.time = jsonobject.optLong("lastReadTime");
        data.path= jsonobject.optString("lastReadChapterId");
        data.type = jsonobject.optInt("lastReadChapterIndex");
        return data;
    }


    @Override
    public void run() {
        // The time is taken before super.run, so the five-second window covers the whole request.
        lastCallTime = System.currentTimeMillis();
        super.run();
    }

}
