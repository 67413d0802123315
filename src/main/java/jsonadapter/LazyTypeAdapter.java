package jsonadapter;

import json.JsonHelper;
import json.TypeAdapter2;
import jsonstream.JsonReader2;
import jsonstream.JsonWriter2;
import jsontype.BaseAct;

/**
 * 创建类型适配器按需求延迟创建，
 * 第一次调用read/write真正创建，并缓存
 */
public class LazyTypeAdapter extends TypeAdapter2 {
    //字段排除
    public final Excluder excluder;

    public final boolean skipDeserialization;
    public final boolean skipSerialization;
    public final JsonHelper gson;
    public final BaseAct typeToken;

    /**
     * Resolved on the first read or write and then reused. It is not synchronized, so concurrent
     * first calls may each look it up.
     */
    public TypeAdapter2 delegate;

    public LazyTypeAdapter(Excluder excluder, boolean skipDeserialization, boolean skipSerialization, JsonHelper gson, BaseAct typeToken) {
        this.excluder = excluder;
        this.skipDeserialization = skipDeserialization;
        this.skipSerialization = skipSerialization;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public Object read(JsonReader2 in) {
        //跳过反序列化
        if (skipDeserialization){
            // The skipped value is still consumed so the reader stays positioned at the next
            // token. The result is always null.
            in.skipValue();
            return null;
        }
        TypeAdapter2 temp = delegate;
        if (temp == null) {
            temp = gson.getAdapter(excluder, typeToken);
            delegate = temp;
        }
        return temp.read(in);
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        if (skipSerialization){
            // An excluded direction writes JSON null in place of the value.
            out.nullValue();
            return;
        }
        TypeAdapter2 temp = delegate;
        if (temp == null) {
            temp = gson.getAdapter(excluder, typeToken);
            delegate = temp;
        }
        temp.write(out, value);
    }

}
