package app.reader.overlay;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** The stored type of the Gid list records, for the JSON reader. */
public class GidListType extends TypeToken<ArrayList<Long>> {
    /**
     * The subclass keeps the ArrayList<Long> argument at run time, where getType reads it.
     */
    public final Type type = getType();
}
