package app.reader.overlay;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** The stored type of the CopyRecord list records, for the JSON reader. */
public class CopyRecordListType extends TypeToken<ArrayList<String>> {
    /**
     * The subclass keeps the ArrayList<String> argument at run time, where getType reads it.
     */
    public final Type type = getType();
}
