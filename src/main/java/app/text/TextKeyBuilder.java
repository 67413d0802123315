package app.text;

import android.content.Context;

import app.runtime2.AppRuntime;

/**
 * Names a text of the reader by a path of keys ("dialog", "readType", "offline"...) and gives the
 * app's string resource of that name, the keys joined by '_'.
 */
public final class TextKeyBuilder {
    private final StringBuilder path;
    private String lastKey;

    private TextKeyBuilder(String group) {
        path = new StringBuilder(group);
        lastKey = group;
    }

    /**
     * of("dialog").key("readType").key("offline") looks up "dialog_readType_offline". If that
     * string is missing, build returns "offline".
     */
    public static TextKeyBuilder of(String group) {
        return new TextKeyBuilder(group);
    }

    public TextKeyBuilder key(String key) {
        path.append('_').append(key);
        lastKey = key;
        return this;
    }

    /** The resource text, or the last key when the app has no string of that name. */
    public String build() {
        // Without an app context, no lookup is made and the last key is returned.
        Context context = AppRuntime.getAppContext();
        if (context != null) {
            int id = context.getResources().getIdentifier(path.toString(), "string", context.getPackageName());
            // getIdentifier gives 0 when the app has no string of that name.
            if (id != 0) {
                return context.getString(id);
            }
        }
        return lastKey;
    }
}
