/*
 * Builds and parses comment requests for one book, with subType choosing the operation. The caller
 * sets the optional public fields before buildPostData, and each is sent only when present.
 * parseResponse reads the first element of context.results. For subType 4 it yields an empty page,
 * for subType 1 a page holding only the new comment id, and for any other subType a page of
 * comment items plus a total count. Null response, context or results, or an empty list, give
 * null.
 */
package app.novel.shelf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.ChapterPage;
import app.reader.download.buy.CommentItem;
import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * 评论请求
 */
public class NovelCommentTask extends ApiTask implements ApiRequest {

    public final long bookId;
    public final int subType;

    public String commentId;
    public String userName;
    public String sort;
    /**
     * Boxed Integer fields so that null means the key is left out, while 0 is still sent.
     */
    public Integer count;
    public Integer pageNum;
    public String content;
    public String fromAction;

    public NovelCommentTask(long bookId, int subType) {
        super("comment", TaskType.COMMENT);
        this.bookId = bookId;
        this.subType = subType;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        ChapterPage page = null;
        if (response != null && context != null) {
            // subType 4 reads no reply data: any non-null response and context give an empty
            // ChapterPage.
            if (subType == 4) {
                page = new ChapterPage();
            } else {
                List results = context.results;
                if (results != null) {
                    int size = results.size();
                    if (size > 0) {
                        // subType 1 needs a commentid key. If it is missing, getString throws, the
                        // error is printed and null is returned.
                        if (subType == 1) {
                            JSONObject json = (JSONObject) results.get(0);
                            // A null first element returns null here and in the branch below.
                            if (json == null) {
                                return page;
                            }
                            try { // 解析评论id
                                String commentId = json.getString("commentid");
                                page = new ChapterPage();
                                List<CommentItem> list = new ArrayList<CommentItem>();
                                CommentItem item = new CommentItem();
                                item.setCommentId(commentId);
                                list.add(item);
                                page.setChapters(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            JSONObject json = (JSONObject) results.get(0);
                            if (json == null) {
                                return page;
                            }
                            // The page exists as soon as the first element is non-null. A reply
                            // with no rec array still yields an empty list, and count is 0 when
                            // totalnum is absent.
                            page = new ChapterPage();
                            JSONArray array = json.optJSONArray("rec");
                            int totalnum = json.optInt("totalnum", 0);
                            List<CommentItem> list = new ArrayList<CommentItem>();
                            if (array != null && array.length() > 0) {
                                int len = array.length();
                                JSONObject obj;
                                CommentItem item;
                                for (int i = 0; i < len; i++) {
                                    item = null;
                                    obj = array.optJSONObject(i);
                                    if (obj != null) {
                                        try {
                                            // Each entry needs all five keys in usable form, or
                                            // that one comment is skipped and the rest are still
                                            // read. For example, three entries where the second
                                            // lacks up_count give a list of two.
                                            item = new CommentItem(obj.getString("uname"), obj.getString("content")
                                                    , obj.getInt("up_count"), obj.getString("commentid"), obj.getString("create_time"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (item != null) {
                                        list.add(item);
                                    }
                                }
                            }
                            page.setChapters(list);
                            page.count = totalnum;
                        }
                    }
                }
            }
        }
        return page;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("subType", subType);
            // userName, commentId and sort are left out when null or empty. content is sent
            // whenever it is non-null, even as the empty string.
            if (!TextUtils.isEmpty(userName)) {
                json.put("uname", userName);
            }
            if (count != null) {
                json.put("count", count); // 一页多少条评论
            }
            if (pageNum != null) {
                json.put("pagenum", pageNum); // 请求的第几页
            }
            if (content != null) {
                json.put("content", content); // 评论内容
            }
            if (!TextUtils.isEmpty(commentId)) {
                json.put("commentid", commentId); // 评论id
            }
            if (!TextUtils.isEmpty(sort)) {
                json.put("sort", sort); // 排序
            }
            // fromaction is sent only for subType 0, and only when non-null.
            if (subType == 0 && fromAction != null) {
                json.put("fromaction", fromAction);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            StringUtils.logJson(json, StringUtils.prefixed("post data: "), "NovelCommentTask");
        }
        String data = json.toString();
        KeyValuePair<String, String> pair = new KeyValuePair<String, String>("data", data);
        postData.add(pair);
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
