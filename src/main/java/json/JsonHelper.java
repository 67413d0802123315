package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import novel.sdk.business.common.json.annotation.JsonName;

/**
 * Maps JSON to objects and back with Gson; a field's JSON key is its JsonName, else its name.
 */
public class JsonHelper {
    /**
     * JsonName overrides the key, e.g. a field annotated JsonName("book_id") reads and writes
     * "book_id".
     */
    private static final FieldNamingStrategy NAMES = field -> {
        JsonName name = field.getAnnotation(JsonName.class);
        return name != null ? name.value() : field.getName();
    };

    /**
     * Each helper builds one Gson and reuses it. Gson can be shared across threads.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(NAMES).create();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
