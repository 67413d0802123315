package app.novel.shelf;

import org.json.JSONObject;

/**
 * Turns one result object of a reply into the value that a task hands to its callback.
 */
public interface JsonConverter {

    /**
     * Returns an Object of any kind, whatever the method name says.
     */
    Object toJsonString(JSONObject result);
}
