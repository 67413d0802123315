/*
 * Provides a shared Gson whose String fields accept any JSON: primitives arrive as text, and
 * objects or arrays arrive as their JSON source instead of failing the parse. fromJson returns
 * null on any parse error.
 */
package app.ad.action;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public abstract class GsonHelper {
    // 普通字段如果存在复杂结构，不影响数据的解析，如果是字符串，直接解析为文本
    public static Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new JsonDeserializer<String>() {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // getAsString throws for objects and arrays, so they fall back to toString, for
                // example {"a":1}.
                return json.getAsString();
            } catch (Exception e) {
                return json.toString();
            }
        }
    }).create();

    public static Object fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
