/*
 * Builds the post body for the hudongdata reader request: one form pair named data, whose value is
 * a JSON object with the book and chapter ids and one entry for each paragraph range.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import hudongmodel.ParagraphRange;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Asks for the interaction data (comments, danmu) of a chapter's paragraphs.
 */
public class HudongDataTask extends ApiTask {
    public final String gid;
    public final String cid;
    public final List<ParagraphRange> ranges;

    public HudongDataTask(String gid, String cid, List ranges) {
        super("hudongdata", TaskType.READER);
        this.gid = gid;
        this.cid = cid;
        this.ranges = ranges;
    }

    @Override
    public List buildPostData() {
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", cid);
            JSONArray array = new JSONArray();
            for (ParagraphRange range : ranges) {
                // Each range becomes {index, si, ei} from its index, start and end; an empty
                // ranges list sends an empty paragraphs array.
                array.put(new JSONObject().put("index", range.index).put("si", range.start).put("ei", range.end));
            }
            data.put("paragraphs", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List list = new ArrayList<>(1);
        list.add(new KeyValuePair("data", data.toString()));
        return list;
    }
}
