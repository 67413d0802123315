/*
 * Declares two ways an object exposes itself as JSON: building a JSONObject, or streaming into a
 * JsonWriter.
 */
package stream;

import android.util.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    /** 将对象转换为 JSONObject */
    public JSONObject createJson() throws JSONException;

    /** 写入json */
    public void serializeJson(JsonWriter writer) throws IOException;

}
