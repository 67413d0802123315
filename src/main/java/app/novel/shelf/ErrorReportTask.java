/*
 * An ApiTask of type ERROR_REPORT that serves as its own request. It posts a single "data" field
 * holding a JSON description of a book and one of its chapters, and it reads the reply only as a
 * Boolean success flag.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import model.BookInfo;
import model.ChapterInfo;
import app.reader.download.NovelBookInfo;
import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class ErrorReportTask extends ApiTask implements ApiRequest
{
    public final NovelBookInfo book;
    public final BookInfo chapterInfo;
    
    public ErrorReportTask(NovelBookInfo novel, BookInfo bookinfo)
    {
        super("error", TaskType.ERROR_REPORT);
        book = novel;
        chapterInfo = bookinfo;
    }
    
    /**
     * Success needs both arguments present and a response code of 0; the response body is never
     * read.
     */
    @Override
    public Object parseResponse(ApiResponse apiresponse, ApiContext apicontext)
    {
        boolean flag = false;
        if( apiresponse != null && apicontext != null && apiresponse.code == 0 )
        {
            flag = true;
        }
        return Boolean.valueOf(flag);
    }
    
    /**
     * Sends gid from the book's positionId, name, the chapter title and cpsrc from directoryId,
     * plus cid only when chapter info exists. After a JSONException is printed, the fields put so
     * far are still sent.
     */
    @Override
    public List buildPostData()
    {
        ArrayList arraylist = new ArrayList(1);
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("gid", book.positionId);
            jsonobject.put("name", book.displayName);
            jsonobject.put("title", chapterInfo.chapterTitle);
            jsonobject.put("cpsrc", book.directoryId);
            ChapterInfo chapter = chapterInfo.chapterInfo;
            if( chapter != null )
            {
                jsonobject.put("cid", chapter.cid);
            }
           
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        if( debugEnabled )
        {
            StringUtils.log(jsonobject, StringUtils.buildPrefix("post data: "),
                    "NovelErrorReportTask");
        }
        String json = jsonobject.toString();
        arraylist.add(new KeyValuePair("data", json));
        return arraylist;
    }
    
    @Override
    public ApiRequest asRequest()
    {
        return this;
    }
    
}
