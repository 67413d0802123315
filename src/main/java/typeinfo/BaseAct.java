package typeinfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** The full generic type of a subclass's type argument, for reading JSON into it. */
public class BaseAct<T> extends TypeToken<T> {
    /**
     * Create as an anonymous subclass, e.g. new BaseAct<List<String>>() {}, so the argument is
     * kept.
     */
    public final Type type = getType();
}
