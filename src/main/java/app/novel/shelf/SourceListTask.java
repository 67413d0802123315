/*
 * Requests the sources for one chapter of a book and turns each result object of the reply into a
 * ChapterSourceInfo. buildPostData sends gid, chapter id and title as one JSON string in the
 * "data" field. parseResponse walks context.results rather than the raw response. Neither method
 * reads complexLink.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.ChapterSourceInfo;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Asks for the sources that carry one chapter of a book; the result is a list of
 * ChapterSourceInfo.
 */
public class SourceListTask extends ApiTask implements ApiRequest {
    public final long gid;
    public final String chapterTitle;
    public final String chapterId;
    /** The link the reader passes along with the list. */
    public String complexLink;

    public SourceListTask(long gid, String chapterTitle, String chapterId) {
        super("sourcelist", TaskType.CHAPTER);
        this.gid = gid;
        this.chapterTitle = chapterTitle;
        this.chapterId = chapterId;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        // A missing reply, context or result list gives null, not an empty list. An empty result
        // list gives an empty list.
        if (response == null || context == null || context.results == null) {
            return null;
        }
        List<ChapterSourceInfo> list = new ArrayList<>();
        for (JSONObject json : context.results) {
            if (json != null) {
                // A null entry is skipped. A missing url becomes an empty string, and a missing
                // title falls back to the requested chapterTitle.
                list.add(new ChapterSourceInfo(gid, json.optString("url"), json.optString("title", chapterTitle)));
            }
        }
        return list;
    }

    @Override
    public List buildPostData() {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("cid", chapterId);
            json.put("title", chapterTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<KeyValuePair<String, String>> postData = new ArrayList<>(1);
        postData.add(new KeyValuePair<String, String>("data", json.toString()));
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
