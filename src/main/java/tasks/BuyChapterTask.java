/*
 * Builds the request for a chapter purchase call: a constructor fills the public fields,
 * buildPostData packs them into one JSON object sent as a single form pair named data, and
 * parseResponse turns the response body into a BuyResult. The task is its own request object
 * through asRequest.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import novel.util2.ApiTask;
import novel.util2.TaskType;
import novel.util2.KeyValuePair;
import novel.util2.ApiResponse;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import ad.model.BuyResult;

public class BuyChapterTask extends ApiTask implements ApiRequest {
    public long bookId;
    public String chapterId;
    public String source;
    public String type;
    public String chapterInfo;
    public int autoBuy;
    /**
     * Only the seven-argument constructor sets this; the six-argument one leaves it 0, which is
     * still sent as membership_goods.
     */
    public int membershipGoods;

    public BuyChapterTask(long bookId, String chapterId, String source, String type, String chapterInfo, int autoBuy) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext data) {
        // A null response gives null; otherwise only the raw body is parsed and the context is
        // ignored.
        return response == null ? null : BuyResult.fromJson(response.body);
    }

    @Override
    public List buildPostData() {
        List list = new ArrayList<>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("gid", bookId);
            object.put("cid", chapterId);
            object.put("source", source);
            // isajax and format are fixed values, sent the same on every call.
            object.put("isajax", 1);
            object.put("type", type);
            object.put("chapter_info", chapterInfo);
            object.put("autobuy", autoBuy);
            object.put("format", "json");
            object.put("membership_goods", membershipGoods);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = object.toString();
        list.add(new KeyValuePair("data", s));
        return list;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }

    public BuyChapterTask(long bookId, String chapterId, String source, String type, String chapterInfo, int autoBuy, int membershipGoods) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
        this.membershipGoods = membershipGoods;
    }
}
