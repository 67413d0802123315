/*
 * TypeAdapter that Excluder returns for a type skipped in at least one direction. A skipped read
 * consumes the JSON value and yields null, and a skipped write emits JSON null. The other
 * direction resolves the real adapter on first use via gson.getDelegateAdapter, which skips past
 * the excluder so this adapter is not returned again, and keeps it in delegate.
 */
package jsonadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 创建类型适配器按需求延迟创建，
 * 第一次调用read/write真正创建，并缓存
 */
public class LazyTypeAdapter extends TypeAdapter {
    //字段排除
    public final Excluder excluder;

    public final boolean skipDeserialization;
    public final boolean skipSerialization;
    public final Gson gson;
    public final TypeToken typeToken;

    public TypeAdapter delegate;

    public LazyTypeAdapter(Excluder excluder, boolean skipDeserialization, boolean skipSerialization, Gson gson, TypeToken typeToken) {
        this.excluder = excluder;
        this.skipDeserialization = skipDeserialization;
        this.skipSerialization = skipSerialization;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        //跳过反序列化
        if (skipDeserialization){
            in.skipValue();
            return null;
        }
        TypeAdapter temp = delegate;
        if (temp == null) {
            // Read and write share the one cached delegate, so whichever runs first resolves it.
            temp = gson.getDelegateAdapter(excluder, typeToken);
            delegate = temp;
        }
        return temp.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (skipSerialization){
            out.nullValue();
            return;
        }
        TypeAdapter temp = delegate;
        if (temp == null) {
            temp = gson.getDelegateAdapter(excluder, typeToken);
            delegate = temp;
        }
        temp.write(out, value);
    }

}
